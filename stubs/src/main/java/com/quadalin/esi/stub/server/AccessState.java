// Stands in for the model server's roles, permissions, role assignments, user groups and LDAP realm
// records (the model server can't be had, nor a directory server): in-memory state only.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.constants.RbacConstants.AccessScope;
import com.quadalin.esi.api.messages.exceptions.DuplicateNameException;
import com.quadalin.esi.api.messages.exceptions.InvalidObjectAssignmentException;
import com.quadalin.esi.api.messages.exceptions.LdapNotFoundException;
import com.quadalin.esi.api.messages.exceptions.NoSuchLdapException;
import com.quadalin.esi.api.messages.exceptions.PermissionNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserNotFoundException;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.messages.info.RoleAssignmentInfo;
import com.quadalin.esi.api.messages.info.UserGroupInfo;
import com.quadalin.esi.core.msg.info.impl.LdapInfoImpl;
import com.quadalin.esi.core.msg.info.impl.PermissionInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ProtectedObjectInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleAssignmentInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;
import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Role-based access state of the stand-in, kept by its {@link UserDirectory} and guarded by the
 * lock of the {@link ServerState}.
 */
public class AccessState {
	/** A role given to a user or a group on some protected objects. */
	public static class Grant {
		public final UUID id = UUID.randomUUID();
		public final UUID roleId;
		public final Set<ProtectedObjectInfoImpl> objects = new LinkedHashSet<>();
		public final String grantedBy;
		public long date = System.currentTimeMillis();

		Grant(UUID roleId, String grantedBy) {
			this.roleId = roleId;
			this.grantedBy = grantedBy;
		}

		boolean covers(UUID objectId) {
			for (ProtectedObjectInfoImpl o : objects) {
				if (o.getID().equals(objectId) || o.getID().equals(RbacConstants.ANY_PROTECTED_OBJECT)) {
					return true;
				}
			}
			return false;
		}

		RoleAssignmentInfoImpl toInfo() {
			return new RoleAssignmentInfoImpl(id, roleId, new ArrayList<>(objects));
		}
	}

	/** A user group. */
	public static class Group {
		public final UUID id = UUID.randomUUID();
		public String name;
		public String description;
		public String realm;
		public final Set<String> users = new LinkedHashSet<>();
		public final Map<UUID, Grant> grants = new LinkedHashMap<>();
		public final Date created = new Date();
		public Date modified = created;

		UserGroupInfo toInfo(boolean withUsers) {
			Set<RoleAssignmentInfoImpl> infos = new HashSet<>();
			for (Grant g : grants.values()) {
				infos.add(g.toInfo());
			}
			return new UserGroupInfo(id, name, description, realm, modified, created,
					withUsers ? new HashSet<>(users) : new HashSet<>(), infos);
		}
	}

	private static final List<UUID> PREDEFINED = List.of(RbacConstants.ROLE_ID_RESOURCE_CREATOR,
			RbacConstants.ROLE_ID_RESOURCE_MANAGER, RbacConstants.ROLE_ID_RESOURCE_REVIEWER,
			RbacConstants.ROLE_ID_RESOURCE_MEMBER, RbacConstants.ROLE_ID_RESOURCE_LOCKS_ADMINISTRATOR,
			RbacConstants.ROLE_ID_USER_MANAGER, RbacConstants.ROLE_ID_USER_PERMISSION_MANAGER,
			RbacConstants.ROLE_ID_SERVER_ADMINISTRATOR);

	final Map<UUID, PermissionInfoImpl> permissions = new LinkedHashMap<>();
	final Map<UUID, RoleInfoImpl> roles = new LinkedHashMap<>();
	final Map<String, Map<UUID, Grant>> userGrants = new HashMap<>();
	final Map<UUID, Group> groups = new LinkedHashMap<>();
	final Map<UUID, LdapInfoImpl> realms = new LinkedHashMap<>();
	private final UserDirectory users;

	AccessState(UserDirectory users) {
		this.users = users;
		String res = RbacConstants.PROTECTED_TYPE_RESOURCE;
		String srv = RbacConstants.PROTECTED_TYPE_SERVER;
		permission(RbacConstants.PERMISSION_ID_LIST_ALL_RESOURCES, res, "List All", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_CREATE_RESOURCE, res, "Create", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_CATEGORIZE_RESOURCES, res, "Categorize", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_READ_RESOURCE, res, "Read", AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_EDIT_RESOURCE, res, "Edit", AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_EDIT_RESOURCE_PROPERTIES, res, "Edit Properties", AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_RELEASE_RESOURCE_LOCKS, res, "Release Locks", AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_MANAGE_OWNED_RESOURCE_ACCESS_RIGHT, res, "Manage Owned Access",
				AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_REMOVE_RESOURCE, res, "Remove", AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_MANAGE_MODEL_PERMISSIONS, res, "Manage Model Permissions",
				AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_ADMINISTER_RESOURCES, res, "Administer", AccessScope.GLOBAL_OR_OBJECT);
		permission(RbacConstants.PERMISSION_ID_LIST_ALL_USERS, srv, "List All Users", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_CREATE_USER, srv, "Create User", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_REMOVE_USER, srv, "Remove User", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_EDIT_USER_PROPERTIES, srv, "Edit User Properties", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_MANAGE_USER_PERMISSIONS, srv, "Manage User Permissions",
				AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_MANAGE_USER_GROUPS, srv, "Manage User Groups", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_CONFIG_SERVER, srv, "Configure Server", AccessScope.GLOBAL_ONLY);
		permission(RbacConstants.PERMISSION_ID_MANAGE_SECURITY_ROLES, srv, "Manage Security Roles", AccessScope.GLOBAL_ONLY);

		role(RbacConstants.ROLE_ID_RESOURCE_CREATOR, "Resource Creator", RbacConstants.PERMISSION_ID_CREATE_RESOURCE);
		role(RbacConstants.ROLE_ID_RESOURCE_MANAGER, "Resource Manager", RbacConstants.PERMISSION_ID_READ_RESOURCE,
				RbacConstants.PERMISSION_ID_EDIT_RESOURCE, RbacConstants.PERMISSION_ID_EDIT_RESOURCE_PROPERTIES,
				RbacConstants.PERMISSION_ID_RELEASE_RESOURCE_LOCKS,
				RbacConstants.PERMISSION_ID_MANAGE_OWNED_RESOURCE_ACCESS_RIGHT, RbacConstants.PERMISSION_ID_REMOVE_RESOURCE,
				RbacConstants.PERMISSION_ID_MANAGE_MODEL_PERMISSIONS, RbacConstants.PERMISSION_ID_ADMINISTER_RESOURCES);
		role(RbacConstants.ROLE_ID_RESOURCE_REVIEWER, "Resource Reviewer", RbacConstants.PERMISSION_ID_READ_RESOURCE);
		role(RbacConstants.ROLE_ID_RESOURCE_MEMBER, "Resource Member", RbacConstants.PERMISSION_ID_READ_RESOURCE,
				RbacConstants.PERMISSION_ID_EDIT_RESOURCE);
		role(RbacConstants.ROLE_ID_RESOURCE_LOCKS_ADMINISTRATOR, "Resource Locks Administrator",
				RbacConstants.PERMISSION_ID_RELEASE_RESOURCE_LOCKS);
		role(RbacConstants.ROLE_ID_USER_MANAGER, "User Manager", RbacConstants.PERMISSION_ID_LIST_ALL_USERS,
				RbacConstants.PERMISSION_ID_CREATE_USER, RbacConstants.PERMISSION_ID_REMOVE_USER,
				RbacConstants.PERMISSION_ID_EDIT_USER_PROPERTIES, RbacConstants.PERMISSION_ID_MANAGE_USER_GROUPS);
		role(RbacConstants.ROLE_ID_USER_PERMISSION_MANAGER, "User Permission Manager",
				RbacConstants.PERMISSION_ID_MANAGE_USER_PERMISSIONS);
		role(RbacConstants.ROLE_ID_SERVER_ADMINISTRATOR, "Server Administrator",
				permissions.keySet().toArray(new UUID[0]));
	}

	private void permission(UUID id, String type, String operation, AccessScope scope) {
		String typeName = type.substring(type.lastIndexOf('.') + 1);
		permissions.put(id, new PermissionInfoImpl(id, operation + " (" + typeName + ")", type, typeName, operation,
				operation, scope));
	}

	private void role(UUID id, String name, UUID... permissionIds) {
		roles.put(id, new RoleInfoImpl(id, name, name, permissionInfos(List.of(permissionIds))));
	}

	// ---- roles and permissions

	List<PermissionInfoImpl> permissionInfos(Collection<UUID> ids) {
		List<PermissionInfoImpl> result = new ArrayList<>();
		for (UUID id : ids == null ? List.<UUID>of() : ids) {
			result.add(permission(id));
		}
		return result;
	}

	PermissionInfoImpl permission(UUID id) {
		PermissionInfoImpl p = permissions.get(id);
		if (p == null) {
			throw new PermissionNotFoundException(id);
		}
		return p;
	}

	RoleInfoImpl role(UUID id) {
		RoleInfoImpl r = roles.get(id);
		if (r == null) {
			throw new RoleNotFoundException(id);
		}
		return r;
	}

	boolean isPredefined(UUID roleId) {
		return PREDEFINED.contains(roleId);
	}

	/** Saves a new or changed role; a name another role has is refused. */
	UUID saveRole(UUID id, String name, String description, List<UUID> permissionIds) {
		for (RoleInfoImpl r : roles.values()) {
			if (r.getName().equalsIgnoreCase(name) && !r.getID().equals(id)) {
				throw new DuplicateNameException("A role named " + name + " exists");
			}
		}
		UUID roleId = id == null ? UUID.randomUUID() : role(id).getID();
		roles.put(roleId, new RoleInfoImpl(roleId, name, description, permissionInfos(permissionIds)));
		return roleId;
	}

	void removeRole(UUID id) {
		role(id);
		roles.remove(id);
		for (Map<UUID, Grant> grants : userGrants.values()) {
			grants.remove(id);
		}
		for (Group g : groups.values()) {
			g.grants.remove(id);
		}
	}

	// ---- assignments

	Map<UUID, Grant> grantsOf(String user) {
		return userGrants.computeIfAbsent(user, k -> new LinkedHashMap<>());
	}

	/** Direct grants of a user plus those of its groups. */
	List<Grant> allGrantsOf(String user) {
		List<Grant> result = new ArrayList<>(grantsOf(user).values());
		for (Group g : groups.values()) {
			if (g.users.contains(user)) {
				result.addAll(g.grants.values());
			}
		}
		return result;
	}

	/**
	 * Adds (or with replace, sets) the objects a role covers in the given grants. No objects means
	 * every object of the types the role's permissions protect.
	 */
	void grant(Map<UUID, Grant> grants, UUID roleId, Collection<? extends ProtectedObjectInfo> objects, boolean replace,
			String by) {
		RoleInfoImpl role = role(roleId);
		List<ProtectedObjectInfo> given = objects == null ? new ArrayList<>() : new ArrayList<>(objects);
		List<ProtectedObjectInfoImpl> invalid = role.getInvalidProtectedObjects(given);
		if (!invalid.isEmpty()) {
			throw new InvalidObjectAssignmentException("Objects not protected by the role", invalid,
					role.getProtectedTypes());
		}
		if (given.isEmpty()) {
			for (String type : role.getProtectedTypes()) {
				given.add(new ProtectedObjectInfoImpl(type, RbacConstants.ANY_PROTECTED_OBJECT));
			}
		}
		Grant g = grants.computeIfAbsent(roleId, k -> new Grant(roleId, by));
		if (replace) {
			g.objects.clear();
		}
		for (ProtectedObjectInfo o : given) {
			g.objects.add(new ProtectedObjectInfoImpl(o.getProtectedType(), o.getID()));
		}
		g.date = System.currentTimeMillis();
	}

	/** Removes the objects from a role's grant, or the whole grant when no objects are given. */
	static void revoke(Map<UUID, Grant> grants, UUID roleId, Collection<? extends ProtectedObjectInfo> objects) {
		Grant g = grants.get(roleId);
		if (g == null) {
			return;
		}
		if (objects != null) {
			for (ProtectedObjectInfo o : objects) {
				g.objects.remove(new ProtectedObjectInfoImpl(o.getProtectedType(), o.getID()));
			}
		}
		if (objects == null || objects.isEmpty() || g.objects.isEmpty()) {
			grants.remove(roleId);
		}
	}

	Set<RoleAssignmentInfo> assignmentInfos(String user) {
		Set<RoleAssignmentInfo> result = new HashSet<>();
		for (Grant g : grantsOf(user).values()) {
			result.add(g.toInfo());
		}
		return result;
	}

	/** Whether the user holds the permission on the object through any role it has. */
	boolean allows(String user, UUID permissionId, UUID objectId) {
		PermissionInfoImpl p = permissions.get(permissionId);
		for (Grant g : allGrantsOf(user)) {
			RoleInfoImpl r = roles.get(g.roleId);
			if (p != null && r != null && r.getPermissionIDs().contains(permissionId)
					&& (p.getOperationAssignableAccessScope() == AccessScope.GLOBAL_ONLY || g.covers(objectId))) {
				return true;
			}
		}
		return false;
	}

	// ---- users

	UserDirectory.User user(String name) {
		UserDirectory.User u = users.get(name);
		if (u == null) {
			throw new UserNotFoundException("No user " + name);
		}
		return u;
	}

	UserInfoImpl userInfo(UserDirectory.User u) {
		return new UserInfoImpl(u.name, null, u.enabled, new HashMap<>(u.attributes), assignmentInfos(u.name),
				u.lastLogin, u.modified, u.created, u.external, u.realm, false);
	}

	/** The glob the user manager documents: '*' any characters, '?' one character. */
	static Pattern glob(String expression) {
		StringBuilder b = new StringBuilder();
		for (char c : (expression == null || expression.isEmpty() ? "*" : expression).toCharArray()) {
			b.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return Pattern.compile(b.toString(), Pattern.CASE_INSENSITIVE);
	}

	// ---- groups and realms

	Group group(UUID id) throws UserGroupNotFoundException {
		Group g = groups.get(id);
		if (g == null) {
			throw new UserGroupNotFoundException(id);
		}
		return g;
	}

	void checkGroupName(String name, UUID self) {
		for (Group g : groups.values()) {
			if (g.name.equalsIgnoreCase(name) && !g.id.equals(self)) {
				throw new DuplicateNameException("A user group named " + name + " exists");
			}
		}
	}

	LdapInfoImpl realm(UUID id) {
		LdapInfoImpl r = realms.get(id);
		if (r == null) {
			throw new LdapNotFoundException(id);
		}
		return r;
	}

	/** The realm a name stands for: the name is the first field the client sends for a realm. */
	LdapInfoImpl realm(String name) {
		for (LdapInfoImpl r : realms.values()) {
			if (r.getIP().equalsIgnoreCase(name)) {
				return r;
			}
		}
		throw new NoSuchLdapException("No LDAP realm " + name);
	}

	/** The external accounts held for a realm whose names match the glob. */
	List<String> accounts(String realmName, String query) {
		List<String> result = new ArrayList<>();
		Pattern p = glob(query);
		for (UserDirectory.User u : users.all()) {
			if (u.external && realmName.equalsIgnoreCase(u.realm) && p.matcher(u.name).matches()) {
				result.add(u.name);
			}
		}
		return result;
	}
}
