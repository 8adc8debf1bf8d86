// Stands in for the model server (the model server can't be had, nor an LDAP directory): its user
// management area, answered from the in-memory UserDirectory and AccessState.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.info.LdapInfo;
import com.quadalin.esi.api.info.RoleAssignmentLatestInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.info.SessionInfo;
import com.quadalin.esi.api.info.UserInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.DuplicateNameException;
import com.quadalin.esi.api.messages.exceptions.LdapException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserNotFoundException;
import com.quadalin.esi.api.messages.info.LdapAccountInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.messages.info.UserGroupInfo;
import com.quadalin.esi.api.messages.rbac.RoleAssigneeType;
import com.quadalin.esi.core.msg.AddRoleAssignmentIntoUserGroupMsg;
import com.quadalin.esi.core.msg.AddUserIntoUserGroupMsg;
import com.quadalin.esi.core.msg.AddUserIntoUserGroupReply;
import com.quadalin.esi.core.msg.AssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.AssignRoleAssignmentReply;
import com.quadalin.esi.core.msg.AssignRolesToUsersMsg;
import com.quadalin.esi.core.msg.ChangePasswordMsg;
import com.quadalin.esi.core.msg.ChangePasswordReply;
import com.quadalin.esi.core.msg.CopyRoleAssignmentByResourceMsg;
import com.quadalin.esi.core.msg.CopyRoleAssignmentByResourceReply;
import com.quadalin.esi.core.msg.CreateExternalUserMsg;
import com.quadalin.esi.core.msg.CreateUserGroupMsg;
import com.quadalin.esi.core.msg.CreateUserGroupReply;
import com.quadalin.esi.core.msg.CreateUserMsg;
import com.quadalin.esi.core.msg.CreateUserReply;
import com.quadalin.esi.core.msg.DeleteUserGroupMsg;
import com.quadalin.esi.core.msg.DeleteUserGroupReply;
import com.quadalin.esi.core.msg.DisableUserMsg;
import com.quadalin.esi.core.msg.DisableUserReply;
import com.quadalin.esi.core.msg.EnableUserMsg;
import com.quadalin.esi.core.msg.EnableUserReply;
import com.quadalin.esi.core.msg.FindUserGroupsModifiedAfterReply;
import com.quadalin.esi.core.msg.FindUserGroupsModifiedAfterRequest;
import com.quadalin.esi.core.msg.FindUsersModifiedAfterReply;
import com.quadalin.esi.core.msg.FindUsersModifiedAfterRequest;
import com.quadalin.esi.core.msg.ForceCloseSessionMsg;
import com.quadalin.esi.core.msg.ForceCloseSessionReply;
import com.quadalin.esi.core.msg.GetActiveSessionsMsg;
import com.quadalin.esi.core.msg.GetActiveSessionsReply;
import com.quadalin.esi.core.msg.GetAllLdapInfosMsg;
import com.quadalin.esi.core.msg.GetAllLdapInfosReply;
import com.quadalin.esi.core.msg.GetAllUserGroupsMsg;
import com.quadalin.esi.core.msg.GetAllUserGroupsReply;
import com.quadalin.esi.core.msg.GetAllUsersMsg;
import com.quadalin.esi.core.msg.GetAllUsersReply;
import com.quadalin.esi.core.msg.GetAssignedRoleAssigmnentsMsg;
import com.quadalin.esi.core.msg.GetAssignedRoleAssigmnentsReply;
import com.quadalin.esi.core.msg.GetOwnRolesReply;
import com.quadalin.esi.core.msg.GetOwnRolesRequest;
import com.quadalin.esi.core.msg.GetOwnUserGroupMsg;
import com.quadalin.esi.core.msg.GetOwnUserGroupReply;
import com.quadalin.esi.core.msg.GetRoleIDsMsg;
import com.quadalin.esi.core.msg.GetRoleIDsReply;
import com.quadalin.esi.core.msg.GetUserGroupMsg;
import com.quadalin.esi.core.msg.GetUserGroupReply;
import com.quadalin.esi.core.msg.GetUserGroupsByUserMsg;
import com.quadalin.esi.core.msg.GetUserGroupsByUserReply;
import com.quadalin.esi.core.msg.GetUserInfoMsg;
import com.quadalin.esi.core.msg.GetUserInfoReply;
import com.quadalin.esi.core.msg.GetUserInfosMsg;
import com.quadalin.esi.core.msg.GetUserInfosReply;
import com.quadalin.esi.core.msg.GetUserNamesByRegexMsg;
import com.quadalin.esi.core.msg.GetUserNamesByRegexReply;
import com.quadalin.esi.core.msg.GetUsersByResourceScopeRoleMsg;
import com.quadalin.esi.core.msg.GetUsersByRoleMsg;
import com.quadalin.esi.core.msg.GetUsersByRoleReply;
import com.quadalin.esi.core.msg.LookupLdapAccountsMsg;
import com.quadalin.esi.core.msg.LookupLdapAccountsReply;
import com.quadalin.esi.core.msg.RegisterLdapMsg;
import com.quadalin.esi.core.msg.RegisterLdapReply;
import com.quadalin.esi.core.msg.RemoveProtectedObjectFromUserGroupMsg;
import com.quadalin.esi.core.msg.RemoveRoleAssignmentFromUserGroupMsg;
import com.quadalin.esi.core.msg.RemoveUserFromUserGroupMsg;
import com.quadalin.esi.core.msg.RemoveUserFromUserGroupReply;
import com.quadalin.esi.core.msg.ResetPasswordMsg;
import com.quadalin.esi.core.msg.ResetPasswordReply;
import com.quadalin.esi.core.msg.SearchLdapAccountByLdapIDMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountByLdapInfoMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountReply;
import com.quadalin.esi.core.msg.SuccessOperationReply;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentReply;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentsMsg;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentsReply;
import com.quadalin.esi.core.msg.UnRegisterLdapMsg;
import com.quadalin.esi.core.msg.UnRegisterLdapReply;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationMsg;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationReply;
import com.quadalin.esi.core.msg.UpdateUserGroupInfoMsg;
import com.quadalin.esi.core.msg.UpdateUserGroupInfoReply;
import com.quadalin.esi.core.msg.UpdateUserInfoMsg;
import com.quadalin.esi.core.msg.UpdateUserInfoReply;
import com.quadalin.esi.core.msg.UpdateUserRealmMsg;
import com.quadalin.esi.core.msg.info.impl.AuthorInfoImpl;
import com.quadalin.esi.core.msg.info.impl.LdapInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ProtectedObjectInfoImpl;
import com.quadalin.esi.core.msg.info.impl.RoleAssignmentLatestInfoImpl;
import com.quadalin.esi.core.msg.info.impl.SessionInfoImpl;
import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;
import com.quadalin.esi.stub.server.AccessState.Grant;
import com.quadalin.esi.stub.server.AccessState.Group;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Answers the messages the client's user manager sends: users, LDAP realms, role assignments and
 * user groups.
 */
public class UserAdminHandler implements AreaHandler {

	@Override
	public Object handle(StubSession s, Object msg) throws Exception {
		UserDirectory dir = s.state.users;
		AccessState a = dir.access;
		String me = s.user.name;
		// users
		if (msg instanceof CreateUserMsg m) {
			return new CreateUserReply(a.userInfo(create(dir, m.getUserName(), m.getPassword(), m.isEnabled(),
					m.getOtherFields())));
		} else if (msg instanceof CreateExternalUserMsg m) {
			a.realm(m.getRealm());
			UserDirectory.User u = create(dir, m.getUserName(), null, m.isEnabled(), m.getOtherFields());
			u.external = true;
			u.realm = m.getRealm();
			return new CreateUserReply(a.userInfo(u));
		} else if (msg instanceof EnableUserMsg m) {
			change(a, m.getUserName()).enabled = true;
			return new EnableUserReply();
		} else if (msg instanceof DisableUserMsg m) {
			change(a, m.getUserName()).enabled = false;
			return new DisableUserReply();
		} else if (msg instanceof ChangePasswordMsg m) {
			change(a, m.getUserName()).password = m.getNewPassword();
			return new ChangePasswordReply();
		} else if (msg instanceof ResetPasswordMsg m) {
			change(a, m.getUserName()).password = m.getNewPassword();
			return new ResetPasswordReply(null);
		} else if (msg instanceof UpdateUserInfoMsg m) {
			UserDirectory.User u = change(a, m.getUserName());
			if (m.getOtherFields() != null) {
				u.attributes.putAll(m.getOtherFields());
			}
			return new UpdateUserInfoReply(a.userInfo(u));
		} else if (msg instanceof UpdateUserRealmMsg m) {
			if (m.getRealm() != null) {
				a.realm(m.getRealm());
			}
			UserDirectory.User u = change(a, m.getUserName());
			u.external = m.getRealm() != null;
			u.realm = m.getRealm();
			return new SuccessOperationReply();
		} else if (msg instanceof GetAllUsersMsg) {
			ArrayList<UserInfoImpl> infos = new ArrayList<>();
			for (UserDirectory.User u : dir.all()) {
				infos.add(a.userInfo(u));
			}
			return new GetAllUsersReply(infos);
		} else if (msg instanceof GetUserInfoMsg m) {
			return new GetUserInfoReply(a.userInfo(a.user(m.getUserName())));
		} else if (msg instanceof GetUserInfosMsg m) {
			Map<String, OperationResult<UserInfo>> result = new HashMap<>();
			for (String name : m.getUserNames()) {
				try {
					result.put(name, new OperationResult<UserInfo>(name, a.userInfo(a.user(name))));
				} catch (UserNotFoundException e) {
					result.put(name, new OperationResult<UserInfo>(name, e));
				}
			}
			return new GetUserInfosReply(result);
		} else if (msg instanceof GetUserNamesByRegexMsg m) {
			ArrayList<String> names = new ArrayList<>();
			Pattern p = AccessState.glob(m.getRegex());
			for (UserDirectory.User u : dir.all()) {
				if (p.matcher(u.name).matches()) {
					names.add(u.name);
				}
			}
			return new GetUserNamesByRegexReply(names);
		} else if (msg instanceof FindUsersModifiedAfterRequest m) {
			ArrayList<UserInfo> infos = new ArrayList<>();
			for (UserDirectory.User u : dir.all()) {
				if (after(u.modified, m.getTime())) {
					infos.add(a.userInfo(u));
				}
			}
			return new FindUsersModifiedAfterReply(infos);
		} else if (msg instanceof GetActiveSessionsMsg) {
			ArrayList<SessionInfo> infos = new ArrayList<>();
			for (StubSession open : s.state.sessions.values()) {
				infos.add(new SessionInfoImpl(open.id, open.user.name));
			}
			return new GetActiveSessionsReply(infos);
		} else if (msg instanceof ForceCloseSessionMsg m) {
			boolean closed = s.state.sessions.remove(m.getClosedSessionID()) != null;
			s.state.log("Session " + m.getClosedSessionID() + " force-closed by " + me + ": " + closed);
			return new ForceCloseSessionReply(m.getClosedSessionID(), closed);
		}
		// LDAP realms
		if (msg instanceof RegisterLdapMsg m) {
			LdapInfoImpl r = realm(UUID.randomUUID(), m.getIP(), m.getProtocol(), m.getPort(), m.getUserName(),
					m.getPassword(), m.getAuthen(), m.getEnv());
			a.realms.put(r.getID(), r);
			return new RegisterLdapReply(s.id, r);
		} else if (msg instanceof UpdateLdapRegistrationMsg m) {
			a.realm(m.getID());
			a.realms.put(m.getID(), realm(m.getID(), m.getIP(), m.getProtocol(), m.getPort(), m.getUserName(),
					m.getPassword(), m.getAuthen(), m.getEnv()));
			return new UpdateLdapRegistrationReply(s.id);
		} else if (msg instanceof UnRegisterLdapMsg m) {
			a.realm(m.getID());
			a.realms.remove(m.getID());
			return new UnRegisterLdapReply(s.id);
		} else if (msg instanceof GetAllLdapInfosMsg) {
			return new GetAllLdapInfosReply(s.id, new ArrayList<LdapInfo>(a.realms.values()));
		} else if (msg instanceof SearchLdapAccountByLdapInfoMsg m) {
			return new SearchLdapAccountReply(accounts(a, m.getIp(), m.getQuery()));
		} else if (msg instanceof SearchLdapAccountByLdapIDMsg m) {
			return new SearchLdapAccountReply(accounts(a, a.realm(m.getLdapID()).getIP(), m.getQuery()));
		} else if (msg instanceof LookupLdapAccountsMsg m) {
			String realm = a.realm(m.getLdapID()).getIP();
			HashMap<String, OperationResult<LdapAccountInfo>> result = new HashMap<>();
			for (String name : m.getUserDNs()) {
				UserDirectory.User u = dir.get(name);
				result.put(name, u != null && u.external && realm.equalsIgnoreCase(u.realm)
						? new OperationResult<LdapAccountInfo>(name, new LdapAccountInfo(u.name, realm))
						: new OperationResult<LdapAccountInfo>(name, new LdapException("No account " + name + " in " + realm)));
			}
			return new LookupLdapAccountsReply(result);
		}
		// role assignments
		if (msg instanceof AssignRoleAssignmentMsg m) {
			a.grant(a.grantsOf(change(a, m.getUserName()).name), m.getRoleID(), m.getProtectedObjects(), m.isReplace(), me);
			return new AssignRoleAssignmentReply();
		} else if (msg instanceof AssignRolesToUsersMsg m) {
			for (String name : m.getUserNames()) {
				for (Map.Entry<UUID, ArrayList<ProtectedObjectInfo>> e : m.getRoleIDs().entrySet()) {
					a.grant(a.grantsOf(change(a, name).name), e.getKey(), e.getValue(), m.isReplace(), me);
				}
			}
			return new SuccessOperationReply();
		} else if (msg instanceof UnAssignRoleAssignmentMsg m) {
			AccessState.revoke(a.grantsOf(change(a, m.getUserName()).name), m.getRoleID(),
					m.isAllProtectedObjects() ? null : m.getProtectedObjects());
			return new UnAssignRoleAssignmentReply();
		} else if (msg instanceof UnAssignRoleAssignmentsMsg m) {
			a.grantsOf(change(a, m.getUserName()).name).clear();
			return new UnAssignRoleAssignmentsReply();
		} else if (msg instanceof GetUsersByRoleMsg m) {
			a.role(m.getRoleID());
			ArrayList<String> names = new ArrayList<>();
			for (UserDirectory.User u : dir.all()) {
				for (Grant g : a.allGrantsOf(u.name)) {
					if (g.roleId.equals(m.getRoleID()) && !names.contains(u.name)) {
						names.add(u.name);
					}
				}
			}
			return new GetUsersByRoleReply(names);
		} else if (msg instanceof GetUsersByResourceScopeRoleMsg m) {
			a.role(m.getRoleID());
			ArrayList<String> names = new ArrayList<>();
			for (Map.Entry<String, Map<UUID, Grant>> e : a.userGrants.entrySet()) {
				if (e.getValue().containsKey(m.getRoleID())) {
					names.add(e.getKey());
				}
			}
			return new GetUsersByRoleReply(names);
		} else if (msg instanceof GetAssignedRoleAssigmnentsMsg m) {
			List<RoleAssignmentLatestInfo> infos = new ArrayList<>();
			for (Map.Entry<String, Map<UUID, Grant>> e : a.userGrants.entrySet()) {
				for (Grant g : e.getValue().values()) {
					if (on(g, m.getResourceID())) {
						infos.add(new RoleAssignmentLatestInfoImpl(ids(g), g.id, g.roleId, e.getKey(),
								RoleAssigneeType.USER, g.date, new AuthorInfoImpl(g.grantedBy)));
					}
				}
			}
			for (Group group : a.groups.values()) {
				for (Grant g : group.grants.values()) {
					if (on(g, m.getResourceID())) {
						infos.add(new RoleAssignmentLatestInfoImpl(ids(g), g.id, g.roleId, group.id,
								RoleAssigneeType.GROUP, g.date, new AuthorInfoImpl(g.grantedBy)));
					}
				}
			}
			return new GetAssignedRoleAssigmnentsReply(infos);
		} else if (msg instanceof CopyRoleAssignmentByResourceMsg m) {
			List<Grant> grants = new ArrayList<>();
			a.userGrants.values().forEach(map -> grants.addAll(map.values()));
			a.groups.values().forEach(group -> grants.addAll(group.grants.values()));
			for (Grant g : grants) {
				for (ProtectedObjectInfoImpl o : new ArrayList<>(g.objects)) {
					if (o.getID().equals(m.getSourceResourceID())) {
						g.objects.add(new ProtectedObjectInfoImpl(o.getProtectedType(), m.getTargetResourceID()));
					}
				}
			}
			return new CopyRoleAssignmentByResourceReply();
		} else if (msg instanceof GetRoleIDsMsg m) {
			Set<UUID> ids = new LinkedHashSet<>();
			a.userGrants.values().forEach(map -> map.values().stream().filter(g -> on(g, m.getResourceID()))
					.forEach(g -> ids.add(g.roleId)));
			a.groups.values().forEach(group -> group.grants.values().stream().filter(g -> on(g, m.getResourceID()))
					.forEach(g -> ids.add(g.roleId)));
			return new GetRoleIDsReply(new ArrayList<>(ids));
		} else if (msg instanceof GetOwnRolesRequest) {
			List<RoleInfo> roles = new ArrayList<>();
			for (UUID id : a.grantsOf(me).keySet()) {
				roles.add(a.role(id));
			}
			return new GetOwnRolesReply(roles);
		}
		return handleGroups(s, a, msg);
	}

	private Object handleGroups(StubSession s, AccessState a, Object msg) throws UserGroupNotFoundException {
		String me = s.user.name;
		if (msg instanceof CreateUserGroupMsg m) {
			a.checkGroupName(m.getName(), null);
			Group g = new Group();
			g.name = m.getName();
			g.description = m.getDescription();
			g.realm = m.getRealm();
			addUsers(a, g, m.getUserNames());
			addGrants(a, g, m.getRoleMap(), me);
			a.groups.put(g.id, g);
			return new CreateUserGroupReply(g.toInfo(true));
		} else if (msg instanceof GetUserGroupMsg m) {
			// The members are left out, as the user manager documents.
			return new GetUserGroupReply(a.group(m.getID()).toInfo(false));
		} else if (msg instanceof GetAllUserGroupsMsg) {
			ArrayList<UserGroupInfo> infos = new ArrayList<>();
			a.groups.values().forEach(g -> infos.add(g.toInfo(true)));
			return new GetAllUserGroupsReply(infos);
		} else if (msg instanceof GetUserGroupsByUserMsg m) {
			return new GetUserGroupsByUserReply(groupsOf(a, UserDirectory.key(m.getUserName())));
		} else if (msg instanceof GetOwnUserGroupMsg) {
			return new GetOwnUserGroupReply(groupsOf(a, me));
		} else if (msg instanceof DeleteUserGroupMsg m) {
			a.groups.remove(a.group(m.getID()).id);
			return new DeleteUserGroupReply();
		} else if (msg instanceof UpdateUserGroupInfoMsg m) {
			Group g = a.group(m.getID());
			a.checkGroupName(m.getName(), g.id);
			g.name = m.getName();
			g.description = m.getDescription();
			g.realm = m.getRealm();
			g.modified = new Date();
			return new UpdateUserGroupInfoReply();
		} else if (msg instanceof AddUserIntoUserGroupMsg m) {
			addUsers(a, a.group(m.getID()), m.getUsers());
			return new AddUserIntoUserGroupReply();
		} else if (msg instanceof RemoveUserFromUserGroupMsg m) {
			Group g = a.group(m.getID());
			m.getUsers().forEach(name -> g.users.remove(UserDirectory.key(name)));
			g.modified = new Date();
			return new RemoveUserFromUserGroupReply();
		} else if (msg instanceof AddRoleAssignmentIntoUserGroupMsg m) {
			addGrants(a, a.group(m.getID()), m.getRoleMap(), me);
			return new SuccessOperationReply();
		} else if (msg instanceof RemoveRoleAssignmentFromUserGroupMsg m) {
			Group g = a.group(m.getID());
			m.getRoleIDs().forEach(g.grants::remove);
			g.modified = new Date();
			return new SuccessOperationReply();
		} else if (msg instanceof RemoveProtectedObjectFromUserGroupMsg m) {
			Group g = a.group(m.getID());
			if (m.getRoleMap() == null || m.getRoleMap().isEmpty()) {
				g.grants.clear();
			} else {
				m.getRoleMap().forEach((role, objects) -> AccessState.revoke(g.grants, role, objects));
			}
			g.modified = new Date();
			return new SuccessOperationReply();
		} else if (msg instanceof FindUserGroupsModifiedAfterRequest m) {
			HashMap<UUID, OperationResult<UserGroupInfo>> result = new HashMap<>();
			List<UUID> asked = m.getIds() == null ? new ArrayList<>() : m.getIds();
			for (UUID id : asked) {
				Group g = a.groups.get(id);
				if (g == null) {
					result.put(id, new OperationResult<UserGroupInfo>(id, new UserGroupNotFoundException(id)));
				} else if (after(g.modified, m.getTime())) {
					result.put(id, new OperationResult<UserGroupInfo>(id, g.toInfo(true)));
				}
			}
			if (asked.isEmpty() || m.isIncludedNew()) {
				for (Group g : a.groups.values()) {
					if (!asked.contains(g.id) && after(g.modified, m.getTime())) {
						result.put(g.id, new OperationResult<UserGroupInfo>(g.id, g.toInfo(true)));
					}
				}
			}
			return new FindUserGroupsModifiedAfterReply(result);
		}
		return null;
	}

	private static UserDirectory.User create(UserDirectory dir, String name, String password, boolean enabled,
			Map<String, String> attributes) {
		UserDirectory.User u = dir.add(name, password);
		if (u == null) {
			throw new DuplicateNameException("A user named " + name + " exists");
		}
		u.enabled = enabled;
		if (attributes != null) {
			u.attributes.putAll(attributes);
		}
		return u;
	}

	/** The user about to be changed, marked modified. */
	private static UserDirectory.User change(AccessState a, String name) {
		UserDirectory.User u = a.user(name);
		u.touch();
		return u;
	}

	private static boolean after(Date date, Date time) {
		return time == null || date.after(time);
	}

	private static LdapInfoImpl realm(UUID id, String ip, String protocol, String port, String userName,
			String password, String authen, Map<String, String> env) {
		return new LdapInfoImpl(id, ip, protocol, port, userName, password, authen,
				env == null ? new HashMap<>() : new HashMap<>(env));
	}

	private static ArrayList<LdapAccountInfo> accounts(AccessState a, String realm, String query) {
		ArrayList<LdapAccountInfo> result = new ArrayList<>();
		for (String name : a.accounts(realm, query)) {
			result.add(new LdapAccountInfo(name, realm));
		}
		return result;
	}

	/** Whether the grant names this object itself. */
	private static boolean on(Grant g, UUID objectId) {
		return g.objects.stream().anyMatch(o -> o.getID().equals(objectId));
	}

	private static List<UUID> ids(Grant g) {
		List<UUID> ids = new ArrayList<>();
		g.objects.stream().filter(o -> !o.getID().equals(RbacConstants.ANY_PROTECTED_OBJECT)).forEach(o -> ids.add(o.getID()));
		return ids;
	}

	private static ArrayList<UserGroupInfo> groupsOf(AccessState a, String user) {
		ArrayList<UserGroupInfo> infos = new ArrayList<>();
		a.groups.values().stream().filter(g -> g.users.contains(user)).forEach(g -> infos.add(g.toInfo(true)));
		return infos;
	}

	private static void addUsers(AccessState a, Group g, Set<String> names) {
		if (names != null) {
			for (String name : names) {
				g.users.add(a.user(name).name);
			}
		}
		g.modified = new Date();
	}

	private static void addGrants(AccessState a, Group g, Map<UUID, ArrayList<ProtectedObjectInfo>> roles, String by) {
		if (roles != null) {
			roles.forEach((role, objects) -> a.grant(g.grants, role, objects, false, by));
		}
		g.modified = new Date();
	}
}
