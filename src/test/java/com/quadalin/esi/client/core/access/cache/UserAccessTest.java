/*
 * Exercises user management and access control through an admin session on a StandIn server
 * started once for the class. The server, the admin session and its UserManager and AccessManager
 * are static and shared. Each test therefore creates users, groups and roles under names no other
 * test uses. Logins go through open, which returns null on a refused login, so tests can assert
 * refusals with assertNull. Checks on a user's own session are made right after the admin changes
 * roles or groups, so they show that the change takes effect on that user's next check.
 */
package com.quadalin.esi.client.core.access.cache;

import static com.quadalin.esi.api.constants.RbacConstants.PERMISSION_ID_CONFIG_SERVER;
import static com.quadalin.esi.api.constants.RbacConstants.PERMISSION_ID_EDIT_RESOURCE;
import static com.quadalin.esi.api.constants.RbacConstants.PERMISSION_ID_READ_RESOURCE;
import static com.quadalin.esi.api.constants.RbacConstants.PROTECTED_TYPE_RESOURCE;
import static com.quadalin.esi.api.constants.RbacConstants.PROTECTED_TYPE_SERVER;
import static com.quadalin.esi.api.constants.RbacConstants.ROLE_ID_RESOURCE_MEMBER;
import static com.quadalin.esi.api.constants.RbacConstants.ROLE_ID_RESOURCE_REVIEWER;
import static com.quadalin.esi.api.constants.RbacConstants.ROLE_ID_SERVER_ADMINISTRATOR;
import static com.quadalin.esi.api.constants.RbacConstants.ROLE_ID_USER_MANAGER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.AccessManager;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.UserManager;
import com.quadalin.esi.api.info.LdapInfo;
import com.quadalin.esi.api.info.PermissionInfo;
import com.quadalin.esi.api.info.RoleAssignmentLatestInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.info.SessionInfo;
import com.quadalin.esi.api.info.UserInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.DuplicateNameException;
import com.quadalin.esi.api.messages.exceptions.LdapNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.info.LdapAccountInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.messages.info.UserGroupInfo;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.client.core.session.TwcWrapperException;
import com.quadalin.esi.stub.server.StandIn;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * User management and access control through a session, against the stand-in model server run in
 * its own JVM by {@link StandIn} on a free loopback port.
 */
class UserAccessTest {

	/**
	 * These static fields are set once in start and shared by all tests.
	 */
	private static StandIn server;
	private static ESI esi;
	private static Session admin;
	private static UserManager users;
	private static AccessManager access;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(Map.of());
		// No options, so the client uses its defaults.
		esi = EsiUtil.getESI();
		esi.getSessionFactory().setCachePath(server.dir().resolve("cache").toString());
		admin = open("admin", "admin");
		users = admin.getUserManager();
		access = admin.getAccessManager();
	}

	@AfterAll
	static void end() throws Exception {
		EsiUtil.stop();
		server.stop();
	}

	/** A session of the user, or null when the login is refused. */
	private static Session open(String user, String password) {
		Session session = esi.getSessionFactory().createSession();
		return session.open(server.at().username(user, password))
				? session : null;
	}

	/**
	 * Two infos made separately for the same id must compare equal, as the assertion on assigned
	 * permissions relies on.
	 */
	private static ProtectedObjectInfo resource(UUID id) {
		return access.createProtectedObjectInfo(PROTECTED_TYPE_RESOURCE, id);
	}

	/**
	 * A one-entry map from a role to a mutable list of objects. With no objects it gives a
	 * server-wide assignment, as for the user-manager role given to a group.
	 */
	private static HashMap<UUID, ArrayList<ProtectedObjectInfo>> roles(UUID role, ProtectedObjectInfo... objects) {
		HashMap<UUID, ArrayList<ProtectedObjectInfo>> map = new HashMap<>();
		map.put(role, new ArrayList<>(List.of(objects)));
		return map;
	}

	@Test
	void usersAreCreatedChangedAndLogIn() throws Exception {
		// One millisecond earlier, so a change made within the same millisecond still counts as
		// after.
		Date before = new Date(System.currentTimeMillis() - 1);
		// The mixed-case name comes back lower-cased, and later lookups in upper case find the
		// same user.
		UserInfo alice = users.createUser("Alice", "pw1", true, Map.of("email", "alice@example.org"));
		assertEquals("alice", alice.getUserName());
		assertEquals("alice@example.org", alice.getOtherAttributes().get("email"));

		users.changePassword("alice", "pw2");
		// After a password change the old password is refused.
		assertNull(open("alice", "pw1"));
		Session session = open("alice", "pw2");
		assertNotNull(session, server::log);
		// A disabled account cannot log in. Enabling it and resetting the password makes the new
		// password work.
		users.disableUser("alice");
		assertNull(open("alice", "pw2"));
		users.enableUser("alice");
		users.resetPassword("alice", "pw3");
		assertNotNull(open("alice", "pw3"));

		UserInfo changedInfo = users.updateUserInfo("alice", Map.of("title", "CEO"));
		assertEquals("CEO", changedInfo.getOtherAttributes().get("title"));
		assertEquals("CEO", users.getUserInfo("ALICE").getOtherAttributes().get("title"));
		// Each name gets its own result: an unknown name yields an unsuccessful result rather than
		// an exception.
		Map<String, OperationResult<UserInfo>> infos = users.getUserInfos(List.of("alice", "nobody"));
		assertTrue(infos.get("alice").isSuccess());
		assertFalse(infos.get("nobody").isSuccess());
		assertTrue(users.getUsers().stream().anyMatch(u -> u.getUserName().equals("admin")));
		assertEquals(List.of("alice"), users.getUserNamesByRegex("al?c*"));
		// Only users changed since before are listed, so the admin is absent.
		List<String> changed = users.findUsersModifiedAfter(before).stream().map(UserInfo::getUserName)
				.collect(Collectors.toList());
		assertTrue(changed.contains("alice"));
		assertFalse(changed.contains("admin"));

		UUID id = session.getSessionID();
		assertTrue(users.getActiveSessions().stream().map(SessionInfo::getSessionID).anyMatch(id::equals));
		((RemoteUserManager) users).forceCloseSession(id);
		assertFalse(users.getActiveSessions().stream().map(SessionInfo::getSessionID).anyMatch(id::equals));
	}

	@Test
	void ldapRealmsKeepRecordsAndFindTheirAccounts() {
		// The returned record carries the realm's id, which every later LDAP call uses.
		LdapInfo realm = users.addLdapInfo("corp", "ldap.example.org", "389", "dc=corp", "cn=admin", "secret", null);
		users.updateLdapInfo(realm.getID(), "corp", "ldap.example.org", "636", "dc=corp", "cn=admin", "secret", null);
		assertEquals("636", users.getLdapInfos().stream().filter(r -> r.getID().equals(realm.getID())).findFirst()
				.get().getPort());

		UserInfo bob = users.createExternalUser("bob", true, "corp", null);
		assertTrue(bob.isExternal());
		assertEquals("corp", bob.getRealm());
		assertEquals(List.of("bob"), users.searchLdapAccount(realm.getID(), "b*").stream().map(LdapAccountInfo::getId)
				.collect(Collectors.toList()));
		// A search can also be made with explicit connection settings instead of a stored realm
		// id.
		assertEquals(1, users.searchLdapAccount("corp", "ldap.example.org", "636", "dc=corp", "cn=admin", "secret", null,
				"*").size());
		Map<String, OperationResult<LdapAccountInfo>> found = users.lookupLdapAccounts(realm.getID(),
				new ArrayList<>(List.of("bob", "carl")));
		assertTrue(found.get("bob").isSuccess());
		assertFalse(found.get("carl").isSuccess());

		// Clearing the realm turns the user back into an internal one.
		users.updateUserRealm("bob", null);
		assertFalse(users.getUserInfo("bob").isExternal());
		users.removeLdapInfo(realm.getID());
		assertFalse(users.getLdapInfos().stream().anyMatch(r -> r.getID().equals(realm.getID())));
		// Once the realm is removed, searches by its id are refused with LdapNotFoundException.
		assertThrows(LdapNotFoundException.class, () -> users.searchLdapAccount(realm.getID(), "*"));
	}

	@Test
	void assignedRolesGrantTheirPermissions() {
		UUID first = UUID.randomUUID();
		UUID second = UUID.randomUUID();
		users.createUser("carol", "pw", true, null);
		users.createUser("dave", "pw", true, null);
		Session carol = open("carol", "pw");
		AccessManager carols = carol.getAccessManager();

		// The reviewer role scoped to the first resource grants read but not edit, and nothing on
		// the second.
		users.assignRole("carol", ROLE_ID_RESOURCE_REVIEWER, List.of(resource(first)), false);
		assertTrue(carols.canReadResource(first));
		assertFalse(carols.canEditResource(first));
		assertFalse(carols.canReadResource(second));
		assertEquals(List.of(ROLE_ID_RESOURCE_REVIEWER), carol.getUserManager().getOwnRoles().stream()
				.map(RoleInfo::getID).collect(Collectors.toList()));
		assertEquals(List.of("carol"), users.getUserNamesByRole(ROLE_ID_RESOURCE_REVIEWER));
		assertEquals(List.of("carol"), users.getUserNamesByResourceScopeRole(ROLE_ID_RESOURCE_REVIEWER));
		RoleAssignmentLatestInfo given = users.getAssignedRoleAssignments(first).get(0);
		assertEquals("carol", given.getAssignee());
		assertEquals(ROLE_ID_RESOURCE_REVIEWER, given.getRoleID());

		// Copying assignments from the first resource to the second gives the same user read
		// access there.
		users.copyRoleAssignmentByResource(first, second);
		assertTrue(carols.canReadResource(second));
		assertEquals(List.of(ROLE_ID_RESOURCE_REVIEWER), users.getRoleIDs(second));
		// Removing one scoped object keeps the role on the other. unAssignRole then removes it
		// everywhere.
		users.unAssignObjects("carol", ROLE_ID_RESOURCE_REVIEWER, List.of(resource(second)));
		assertFalse(carols.canReadResource(second));
		assertTrue(carols.canReadResource(first));
		users.unAssignRole("carol", ROLE_ID_RESOURCE_REVIEWER);
		assertFalse(carols.canReadResource(first));

		// Assigns the member role, which grants edit, to both users in one call. unAssignRoles
		// then strips every role from one of them.
		users.assignRolesToUsers(new ArrayList<>(List.of("carol", "dave")), roles(ROLE_ID_RESOURCE_MEMBER, resource(first)),
				false);
		assertTrue(carols.canEditResource(first));
		assertEquals(Set.of("carol", "dave"), new HashSet<>(users.getUserNamesByRole(ROLE_ID_RESOURCE_MEMBER)));
		users.unAssignRoles("dave");
		assertEquals(List.of("carol"), users.getUserNamesByRole(ROLE_ID_RESOURCE_MEMBER));
	}

	@Test
	void userGroupsGiveTheirMembersTheirRoles() throws Exception {
		Date before = new Date(System.currentTimeMillis() - 1);
		UUID model = UUID.randomUUID();
		users.createUser("erin", "pw", true, null);
		users.createUser("frank", "pw", true, null);
		Session erin = open("erin", "pw");
		// A plain user cannot manage groups until a group grants the user-manager role.
		assertFalse(erin.getAccessManager().isAbleToManageUserGroups());

		// Created with one member and the user-manager role with no scoped objects.
		UserGroupInfo group = users.createUserGroup("devs", "developers", null, new HashSet<>(Set.of("erin")),
				roles(ROLE_ID_USER_MANAGER));
		UUID id = group.getID();
		assertTrue(erin.getAccessManager().isAbleToManageUserGroups());
		assertEquals(List.of(id), erin.getUserManager().getOwnUserGroups().stream().map(UserGroupInfo::getID)
				.collect(Collectors.toList()));
		assertTrue(users.getAllUserGroups().stream().anyMatch(g -> g.getID().equals(id)));
		// Groups changed since before are reported per id, and the new group's entry succeeds.
		assertTrue(users.findUserGroupsModifiedAfter(new ArrayList<>(), true, before).get(id).isSuccess());

		users.updateUserGroupInfo(id, "developers", "all of them", null);
		assertEquals("developers", users.getUserGroup(id).getName());
		// Adding and then removing a second user changes that user's group count from one to zero.
		users.addUserIntoUserGroup(id, new HashSet<>(Set.of("frank")));
		assertEquals(1, users.getUserGroupsByUser("frank").size());
		users.removeUserFromUserGroup(id, new HashSet<>(Set.of("frank")));
		assertEquals(0, users.getUserGroupsByUser("frank").size());

		// A scoped role added to the group gives its member read access. Removing just the object
		// takes it away again, and removing the server-wide role removes the group-management
		// ability.
		users.addRoleAssignmentIntoUserGroup(id, roles(ROLE_ID_RESOURCE_REVIEWER, resource(model)));
		assertTrue(erin.getAccessManager().canReadResource(model));
		users.removeProtectedObjectFromUserGroup(id, roles(ROLE_ID_RESOURCE_REVIEWER, resource(model)));
		assertFalse(erin.getAccessManager().canReadResource(model));
		users.removeRoleAssignmentFromUserGroup(id, new ArrayList<>(List.of(ROLE_ID_USER_MANAGER)));
		assertFalse(erin.getAccessManager().isAbleToManageUserGroups());

		// After deletion the former member belongs to no group.
		users.deleteUserGroup(id);
		assertEquals(0, users.getUserGroupsByUser("erin").size());
	}

	@Test
	void rolesAreEditedAndChecksFollowThem() {
		UUID model = UUID.randomUUID();
		assertTrue(access.getPredefinedRoles().stream().anyMatch(r -> r.getID().equals(ROLE_ID_SERVER_ADMINISTRATOR)));
		// The admin holds every permission, so effective and all permissions have the same count.
		assertTrue(access.canConfigureServer());
		assertTrue(access.canEditUserProperties("anyone"));
		assertEquals(access.getAllPermissions().size(), access.getEffectivePermissionInfos().size());
		assertEquals(PROTECTED_TYPE_SERVER, access.getPermissionInfo(PERMISSION_ID_CONFIG_SERVER).getProtectedType());

		// editRole renames the role and replaces its permission list, leaving two permissions.
		UUID role = access.createRole("auditor", "reads models", List.of(PERMISSION_ID_READ_RESOURCE));
		access.editRole(role, "editor", "edits models", List.of(PERMISSION_ID_READ_RESOURCE, PERMISSION_ID_EDIT_RESOURCE));
		assertEquals("editor", access.getRoleInfo(role).getName());
		assertEquals(2, access.getRoleInfo(role).getPermissions().size());
		assertTrue(access.getCustomRoles().stream().anyMatch(r -> r.getID().equals(role)));
		assertFalse(access.getPredefinedRoles().stream().anyMatch(r -> r.getID().equals(role)));
		// The result for this fresh resource holds just the custom role.
		assertEquals(List.of(role), access.getResourceScopeRoles(List.of(resource(model)), false).stream()
				.map(RoleInfo::getID).collect(Collectors.toList()));

		users.createUser("grace", "pw", true, null);
		AccessManager graces = open("grace", "pw").getAccessManager();
		assertFalse(graces.canConfigureServer());
		assertFalse(graces.canEditResource(model));
		// A new user starts with no effective permissions.
		assertTrue(graces.getEffectivePermissionInfos().isEmpty());
		users.assignRole("grace", role, List.of(resource(model)), false);
		assertTrue(graces.canEditResource(model));
		// The nested result is keyed by protected type, then object id, then checked per
		// permission.
		assertTrue(graces.getAllowedPermissionSet(Map.of(PROTECTED_TYPE_RESOURCE, Set.of(model)))
				.get(PROTECTED_TYPE_RESOURCE).get(model).allow(PERMISSION_ID_EDIT_RESOURCE));
		assertEquals(Set.of(PERMISSION_ID_READ_RESOURCE, PERMISSION_ID_EDIT_RESOURCE), graces.getAffectedPermissionIDs());
		Map<PermissionInfo, List<ProtectedObjectInfo>> assigned = graces.getAssignedPermissionWithProtectedObjects();
		// The map is keyed by PermissionInfo as returned to the admin, so lookup depends on infos
		// from both sessions comparing equal.
		assertEquals(List.of(resource(model)), assigned.get(access.getPermissionInfo(PERMISSION_ID_READ_RESOURCE)));

		// Removing the role revokes what it granted; looking it up afterwards throws
		// RoleNotFoundException.
		access.removeRole(role);
		assertFalse(graces.canEditResource(model));
		assertThrows(RoleNotFoundException.class, () -> access.getRoleInfo(role));
	}

	@Test
	void missingAndDuplicateObjectsAreRefused() {
		UUID missing = UUID.randomUUID();
		// Delete and update of an unknown group throw UserGroupNotFoundException directly.
		// getUserGroup instead throws TwcWrapperException carrying it as the cause.
		assertThrows(UserGroupNotFoundException.class, () -> users.deleteUserGroup(missing));
		assertThrows(UserGroupNotFoundException.class, () -> users.updateUserGroupInfo(missing, "x", null, null));
		TwcWrapperException wrapped = assertThrows(TwcWrapperException.class, () -> users.getUserGroup(missing));
		assertInstanceOf(UserGroupNotFoundException.class, wrapped.getCause());

		// Name clashes are found regardless of case for users and groups.
		assertThrows(DuplicateNameException.class, () -> users.createUser("ADMIN", "pw", true, null));
		users.createUserGroup("testers", null, null, new HashSet<>(), new HashMap<>());
		assertThrows(DuplicateNameException.class,
				() -> users.createUserGroup("Testers", null, null, new HashSet<>(), new HashMap<>()));
		access.createRole("tester", null, List.of());
		// A second role with the same name is refused.
		assertThrows(DuplicateNameException.class, () -> access.createRole("tester", null, List.of()));

		// Assigning an unknown role id is refused with RoleNotFoundException.
		assertThrows(RoleNotFoundException.class, () -> users.assignRole("admin", missing, List.of(), false));
	}
}
