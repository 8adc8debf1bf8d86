/*
 * Declares the role and permission operations that a session offers, and Session.getAccessManager
 * returns it. Roles are listed, created, edited and removed through permission UUIDs and RoleInfo
 * values. The can- and isAbleTo- methods answer yes or no about what the current user may do with
 * resources, users, roles and server settings. These checks take a resource ID, a username or no
 * argument. Permission lookups return PermissionInfo values by ID or as whole lists.
 */
package com.quadalin.esi.api;

import com.quadalin.esi.api.info.PermissionInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.rbac.AllowedPermissionSet;
import com.quadalin.esi.helper.annotation.Since;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public interface AccessManager {
    ProtectedObjectInfo createProtectedObjectInfo(String name, UUID id);

    List<RoleInfo> getAllRoles();

    @Since("19.0.2")
    List<RoleInfo> getCustomRoles();

    /**
     * Returns the roles that apply to the given protected objects; the boolean is passed along
     * with them to choose how the lookup is done.
     */
    List<RoleInfo> getResourceScopeRoles(List<ProtectedObjectInfo> protectedObjects, boolean inheritanceUsed);

    List<RoleInfo> getPredefinedRoles();

    UUID createRole(String name, String description, List<UUID> permissionIDs);

    void editRole(UUID roleId, String name, String description, List<UUID> permissionIDs);

    void removeRole(UUID roleId);

    RoleInfo getRoleInfo(UUID roleId);

    boolean canListAllResources();

    boolean canReadResource(UUID resourceId);

    boolean canEditResource(UUID resourceId);

    boolean canEditResourceProperties(UUID resourceId);

    boolean canReleaseResourceLocks(UUID resourceId);

    boolean canManageOwnedResourceAccessRight(UUID resourceId);

    boolean canCreateResource();

    boolean canRemoveResource(UUID resourceId);

    boolean canCategorizeResources();

    boolean canListAllUsers();

    boolean canCreateUser();

    boolean canRemoveUser();

    boolean canEditUserProperties(String username);

    boolean canManageUserPermissions();

    boolean canManageSecurityRoles();

    boolean canConfigureServer();

    boolean canCreateRole();

    boolean canEditRole();

    boolean canDeleteRole();

    boolean canManageModelPermissions(UUID resourceId);

    boolean canAdministerResources(UUID resourceId);

    boolean isAbleToManageUserGroups();

    /**
     * Takes sets of UUIDs grouped under string keys and answers with an AllowedPermissionSet for
     * each UUID, nested first by string key and then by UUID.
     */
    Map<String, Map<UUID, AllowedPermissionSet>> getAllowedPermissionSet(Map<String, Set<UUID>> imap);

    List<PermissionInfo> getAllPermissions();

    PermissionInfo getPermissionInfo(UUID id);

    Set<UUID> getAffectedPermissionIDs();

    @Since("19.0.2")
    List<PermissionInfo> getEffectivePermissionInfos();

    @Since("19.0.3")
    Map<PermissionInfo, List<ProtectedObjectInfo>> getAssignedPermissionWithProtectedObjects();
}
