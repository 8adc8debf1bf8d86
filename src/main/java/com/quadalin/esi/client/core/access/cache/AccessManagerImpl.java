/*
 * Implements the access-control API on the client by turning each call, except
 * createProtectedObjectInfo, into a request that carries the connection's current session. Each
 * request is passed to ServerConnection.send and the answer is read from the cast reply.
 * Permission checks come in three shapes: global ones asked against
 * RbacConstants.ANY_PROTECTED_OBJECT, per-resource ones that reject a null UUID before building a
 * HasPermissionMsg, and user ones sent as a UserPermissionMsg. Role methods create, edit and
 * delete roles, and edit and delete ignore the reply. Lists from replies are copied into new
 * ArrayLists, while maps, sets and single values are handed back as received.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.AccessManager;
import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.info.PermissionInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.rbac.AllowedPermissionSet;
import com.quadalin.esi.common.util.CollectionUtils;
import com.quadalin.esi.core.msg.CreateRoleMsg;
import com.quadalin.esi.core.msg.CreateRoleReply;
import com.quadalin.esi.core.msg.DeleteRoleMsg;
import com.quadalin.esi.core.msg.EditRoleMsg;
import com.quadalin.esi.core.msg.GetAffectedPermissionIDsMsg;
import com.quadalin.esi.core.msg.GetAffectedPermissionIDsReply;
import com.quadalin.esi.core.msg.GetAllPermissionsMsg;
import com.quadalin.esi.core.msg.GetAllPermissionsReply;
import com.quadalin.esi.core.msg.GetAllRolesMsg;
import com.quadalin.esi.core.msg.GetAllRolesReply;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetMsg;
import com.quadalin.esi.core.msg.GetAllowedPermissionSetReply;
import com.quadalin.esi.core.msg.GetAssignedPermissionWithProtectedObjectReply;
import com.quadalin.esi.core.msg.GetAssignedPermissionWithProtectedObjectRequest;
import com.quadalin.esi.core.msg.GetCustomRolesReply;
import com.quadalin.esi.core.msg.GetCustomRolesRequest;
import com.quadalin.esi.core.msg.GetEffectivePermissionInfosReply;
import com.quadalin.esi.core.msg.GetEffectivePermissionInfosRequest;
import com.quadalin.esi.core.msg.GetPermissionInfoMsg;
import com.quadalin.esi.core.msg.GetPermissionInfoReply;
import com.quadalin.esi.core.msg.GetResourceScopeRolesMsg;
import com.quadalin.esi.core.msg.GetResourceScopeRolesReply;
import com.quadalin.esi.core.msg.GetRoleInfoMsg;
import com.quadalin.esi.core.msg.GetRoleInfoReply;
import com.quadalin.esi.core.msg.HasPermissionMsg;
import com.quadalin.esi.core.msg.HasPermissionReply;
import com.quadalin.esi.core.msg.UserPermissionMsg;
import com.quadalin.esi.core.msg.info.impl.ProtectedObjectInfoImpl;
import com.quadalin.esi.helper.validation.ArgumentValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Client-side AccessManager that holds no state beyond the connection: every query and change
 * below is built as a message, sent to the server, and answered from its reply, so each call is
 * one round trip and nothing is cached here. Each reply is cast to the type expected for its
 * message, so a reply of any other type throws ClassCastException.
 */
public class AccessManagerImpl implements AccessManager {

    /**
     * The only state of the object, read by every sending method. getSession() is called again for
     * each message rather than stored, so a request always carries the session the connection
     * holds at the moment of the call.
     */
    private final ServerConnection connection;

    /**
     * Stores the connection without checking it. A null value only shows up as a
     * NullPointerException when a method first calls getSession(), and createProtectedObjectInfo
     * works even then.
     */
    public AccessManagerImpl(ServerConnection con) {
        this.connection = con;
    }

    /**
     * Builds the value locally without contacting the server; both arguments must be non-null.
     */
    @Override
    public ProtectedObjectInfo createProtectedObjectInfo(String className, UUID id) {
        ArgumentValidator.checkNotNull("class name", className);
        ArgumentValidator.checkNotNull("id", id);
        return new ProtectedObjectInfoImpl(className, id);
    }

    /**
     * The false flag asks for all roles; getPredefinedRoles sends the same message with true.
     */
    @Override
    public List<RoleInfo> getAllRoles() {
        GetAllRolesMsg getAllRolesMsg = new GetAllRolesMsg(this.connection.getSession(), false);
        GetAllRolesReply getAllRolesReply = (GetAllRolesReply) this.connection.send(getAllRolesMsg);
        // Copies the reply's roles into a new ArrayList so the caller can change the result
        // freely; a null list from the reply would make this constructor throw
        // NullPointerException.
        return new ArrayList<>(getAllRolesReply.getRoles());
    }

    @Override
    public List<RoleInfo> getResourceScopeRoles(List<ProtectedObjectInfo> allowedRootResources, boolean includePredefinedRole) {
        // The resource list is converted through CollectionUtils.asArrayList before it enters the
        // message, and neither the list nor the flag is validated. includePredefinedRole is
        // forwarded unchanged, so no filtering of roles happens on the client.
        GetResourceScopeRolesMsg getResourceScopeRolesMsg =
                new GetResourceScopeRolesMsg(this.connection.getSession(), CollectionUtils.asArrayList(allowedRootResources), includePredefinedRole);
        GetResourceScopeRolesReply getAllRolesReply = (GetResourceScopeRolesReply) this.connection.send(getResourceScopeRolesMsg);
        return new ArrayList<>(getAllRolesReply.getRoles());
    }

    /**
     * Uses the same request and reply types as getAllRoles, with only the flag set to true, so it
     * shares the same copy-and-return step.
     */
    @Override
    public List<RoleInfo> getPredefinedRoles() {
        GetAllRolesMsg getAllRolesMsg = new GetAllRolesMsg(this.connection.getSession(), true);
        GetAllRolesReply getAllRolesReply = (GetAllRolesReply) this.connection.send(getAllRolesMsg);
        return new ArrayList<>(getAllRolesReply.getRoles());
    }

    /**
     * Only the name is checked before sending: it must be non-empty, so a failing check sends no
     * message at all.
     */
    @Override
    public UUID createRole(String name, String description, List<UUID> permissionIDs) {
        // For example, a name of "" throws before the message is built, while "Auditor" with a
        // null description passes, because the description is neither checked nor altered.
        ArgumentValidator.checkNotEmpty("name", name);

        // Permission IDs go through CollectionUtils.asArrayList, the same helper used for every
        // list argument sent in this class.
        CreateRoleMsg createRoleMsg = new CreateRoleMsg(this.connection.getSession(), name, description, CollectionUtils.asArrayList(permissionIDs));
        CreateRoleReply createRoleReply = (CreateRoleReply) this.connection.send(createRoleMsg);
        // The returned ID comes only from the server reply and nothing about the new role is
        // recorded locally, so a later getRoleInfo with this ID fetches it again.
        return createRoleReply.getRoleID();
    }

    /**
     * The new name is validated the same way as in createRole before anything is sent.
     */
    @Override
    public void editRole(UUID roleID, String newName, String newDescription, List<UUID> newPermissionIDs) {
        // roleID itself is not null-checked here, unlike in removeRole and getRoleInfo, so it is
        // handed to EditRoleMsg as is.
        ArgumentValidator.checkNotEmpty("name", newName);

        EditRoleMsg editRoleMsg = new EditRoleMsg(this.connection.getSession(), roleID, newName, newDescription, CollectionUtils.asArrayList(newPermissionIDs));
        // The reply is neither cast nor read, so no ClassCastException can arise here; the edit is
        // confirmed to the caller only by send returning without an exception.
        this.connection.send(editRoleMsg);
    }

    @Override
    public void removeRole(UUID roleID) {
        ArgumentValidator.checkNotNull("roleID", roleID);

        DeleteRoleMsg deleteRoleMsg = new DeleteRoleMsg(this.connection.getSession(), roleID);
        // As in editRole, the reply is discarded, and nothing here checks that a role with this ID
        // existed.
        this.connection.send(deleteRoleMsg);
    }

    /**
     * Global permissions are asked against ANY_PROTECTED_OBJECT rather than a specific resource;
     * the per-resource checks below pass the resource ID instead and reject a null ID first.
     */
    @Override
    public boolean canListAllResources() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_LIST_ALL_RESOURCES,
                RbacConstants.ANY_PROTECTED_OBJECT);
        // The whole result is hasPermission() of the cast reply; a reply of any other type fails
        // the cast before any flag is read.
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canReadResource(UUID resourceID) {
        // The null check comes before the message is built, so a null ID fails on the client and
        // costs no round trip. Every per-resource check below keeps this same order.
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        // For example, canReadResource(id) sends the pair (PERMISSION_ID_READ_RESOURCE, id) and
        // returns the reply's flag unchanged.
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_READ_RESOURCE, resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canEditResource(UUID resourceID) {
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_EDIT_RESOURCE, resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canEditResourceProperties(UUID resourceID) {
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_EDIT_RESOURCE_PROPERTIES,
                resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canReleaseResourceLocks(UUID resourceID) {
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_RELEASE_RESOURCE_LOCKS,
                resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canManageOwnedResourceAccessRight(UUID resourceID) {
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(),
                RbacConstants.PERMISSION_ID_MANAGE_OWNED_RESOURCE_ACCESS_RIGHT,
                resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    /**
     * Asked against ANY_PROTECTED_OBJECT like the global checks, so unlike canRemoveResource the
     * answer cannot vary per resource.
     */
    @Override
    public boolean canCreateResource() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_CREATE_RESOURCE,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canRemoveResource(UUID resourceID) {
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_REMOVE_RESOURCE, resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canCategorizeResources() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_CATEGORIZE_RESOURCES,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canListAllUsers() {
        // canListAllUsers and canCreateUser use HasPermissionMsg with ANY_PROTECTED_OBJECT, not
        // the UserPermissionMsg used by the user checks that follow.
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_LIST_ALL_USERS,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canCreateUser() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_CREATE_USER,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    /**
     * User checks use UserPermissionMsg but read the answer as a HasPermissionReply; a null login
     * ID is sent here, so no particular user is named.
     */
    @Override
    public boolean canRemoveUser() {
        UserPermissionMsg msg = new UserPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_REMOVE_USER, null);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    /**
     * The login ID is passed through unchecked, so a null value reaches the message as is.
     */
    @Override
    public boolean canEditUserProperties(String loginID) {
        UserPermissionMsg msg = new UserPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_EDIT_USER_PROPERTIES,
                loginID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canManageUserPermissions() {
        // Sends the same null login ID as canRemoveUser.
        UserPermissionMsg msg = new UserPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_MANAGE_USER_PERMISSIONS,
                null);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canManageSecurityRoles() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_MANAGE_SECURITY_ROLES,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canConfigureServer() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_CONFIG_SERVER,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    /**
     * Creating, editing and deleting roles all ask for the same
     * PERMISSION_ID_MANAGE_SECURITY_ROLES permission, so these three always give the same answer
     * as canManageSecurityRoles.
     */
    @Override
    public boolean canCreateRole() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_MANAGE_SECURITY_ROLES,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canEditRole() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_MANAGE_SECURITY_ROLES,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canDeleteRole() {
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_MANAGE_SECURITY_ROLES,
                RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    /**
     * The null check reports the argument under the label "resourceID", so its error names
     * resourceID rather than modelID.
     */
    @Override
    public boolean canManageModelPermissions(UUID modelID) {
        ArgumentValidator.checkNotNull("resourceID", modelID);

        // The model ID goes in the resource-ID position of HasPermissionMsg, so models are checked
        // through the same message as resources.
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_MANAGE_MODEL_PERMISSIONS,
                modelID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean canAdministerResources(UUID resourceID) {
        ArgumentValidator.checkNotNull("resourceID", resourceID);

        // Same shape as the other per-resource checks, with PERMISSION_ID_ADMINISTER_RESOURCES as
        // the permission.
        HasPermissionMsg msg = new HasPermissionMsg(this.connection.getSession(), RbacConstants.PERMISSION_ID_ADMINISTER_RESOURCES,
                resourceID);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public boolean isAbleToManageUserGroups() {
        // Same global shape as canManageSecurityRoles, with PERMISSION_ID_MANAGE_USER_GROUPS as
        // the permission.
        HasPermissionMsg msg =
                new HasPermissionMsg(this.connection
                        .getSession(), RbacConstants.PERMISSION_ID_MANAGE_USER_GROUPS, RbacConstants.ANY_PROTECTED_OBJECT);
        return ((HasPermissionReply) this.connection.send(msg)).hasPermission();
    }

    @Override
    public RoleInfo getRoleInfo(UUID roleID) {
        ArgumentValidator.checkNotNull("roleID", roleID);

        GetRoleInfoMsg getRoleInfoMsg = new GetRoleInfoMsg(this.connection.getSession(), roleID);
        GetRoleInfoReply msg = (GetRoleInfoReply) this.connection.send(getRoleInfoMsg);
        // The RoleInfo is returned exactly as the reply holds it, so whatever the reply carries
        // for an unknown ID reaches the caller unchanged.
        return msg.getRoleInfo();
    }

    /**
     * Result is keyed by the same class-name strings as the request map; the null check guards
     * only the outer map.
     */
    @Override
    public Map<String, Map<UUID, AllowedPermissionSet>> getAllowedPermissionSet(Map<String, Set<UUID>> objectIDs) {
        ArgumentValidator.checkNotNull("objectIDs", objectIDs);

        // The caller's map is passed into the message without the asArrayList conversion used for
        // list arguments.
        GetAllowedPermissionSetMsg msg = new GetAllowedPermissionSetMsg(this.connection.getSession(), objectIDs);
        // The reply's map is returned as the reply gives it, without the ArrayList copy used by
        // the list-returning methods.
        return ((GetAllowedPermissionSetReply) this.connection.send(msg)).getAllowedPermissions();
    }

    @Override
    public List<PermissionInfo> getAllPermissions() {
        GetAllPermissionsMsg m = new GetAllPermissionsMsg(this.connection.getSession());
        GetAllPermissionsReply reply = (GetAllPermissionsReply) this.connection.send(m);
        // Copied like the role lists, so entries the caller adds or removes do not change the
        // reply's list.
        return new ArrayList<>(reply.getPermissions());
    }

    @Override
    public PermissionInfo getPermissionInfo(UUID permissionID) {
        // Same shape as getRoleInfo: a null ID is rejected locally and the reply's value is
        // returned unchanged.
        ArgumentValidator.checkNotNull("permissionID", permissionID);

        GetPermissionInfoMsg msg = new GetPermissionInfoMsg(this.connection.getSession(), permissionID);
        GetPermissionInfoReply getPermissionInfoReply = (GetPermissionInfoReply) this.connection.send(msg);
        return getPermissionInfoReply.getPermissionInfo();
    }

    /**
     * Returned as the reply gives it, without a defensive copy.
     */
    @Override
    public Set<UUID> getAffectedPermissionIDs() {
        // The request carries only the session, so the client supplies no filter on which IDs come
        // back.
        GetAffectedPermissionIDsMsg m = new GetAffectedPermissionIDsMsg(this.connection.getSession());
        GetAffectedPermissionIDsReply reply = (GetAffectedPermissionIDsReply) this.connection.send(m);
        return reply.getAffectedPermissionIDs();
    }

    @Override
    public List<PermissionInfo> getEffectivePermissionInfos() {
        // Also a session-only request. Its list is copied, while getAffectedPermissionIDs returns
        // its set uncopied.
        GetEffectivePermissionInfosRequest msg = new GetEffectivePermissionInfosRequest(this.connection.getSession());
        GetEffectivePermissionInfosReply r = (GetEffectivePermissionInfosReply) this.connection.send(msg);

        return new ArrayList<>(r.getPermissionInfos());
    }

    @Override
    public List<RoleInfo> getCustomRoles() {
        // A session-only request; unlike getResourceScopeRoles, there is no resource scope or
        // predefined-role flag to pass.
        GetCustomRolesRequest request = new GetCustomRolesRequest(this.connection.getSession());
        GetCustomRolesReply reply = (GetCustomRolesReply) this.connection.send(request);
        return new ArrayList<>(reply.getRoles());
    }

    /**
     * Returned as the reply gives it, without a defensive copy.
     */
    @Override
    public Map<PermissionInfo, List<ProtectedObjectInfo>> getAssignedPermissionWithProtectedObjects() {
        // The request names no permission or object, so the map holds whatever pairs the reply
        // returns for this session.
        GetAssignedPermissionWithProtectedObjectRequest r =
                new GetAssignedPermissionWithProtectedObjectRequest(this.connection.getSession());
        GetAssignedPermissionWithProtectedObjectReply reply =
                (GetAssignedPermissionWithProtectedObjectReply) this.connection.send(r);
        return reply.getPermissionToProtectedObjectMap();
    }
}
