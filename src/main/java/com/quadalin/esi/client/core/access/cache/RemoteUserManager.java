/*
 * Implements the user-management API on the client by turning each call into a request message
 * sent over one shared ServerConnection. Apart from that connection and a static key, the class
 * keeps no state. Every method reads the session id from the connection when it is called and puts
 * it in the message. It then sends the message, casts the reply to the matching reply type and
 * returns the reply's payload; several getters first copy lists into fresh ArrayLists. Failures
 * from user-group changes pass through one private helper that surfaces a
 * UserGroupNotFoundException, and the LDAP search encrypts the admin password before sending it.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.UserManager;
import com.quadalin.esi.api.info.LdapInfo;
import com.quadalin.esi.api.info.RoleAssignmentLatestInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.info.SessionInfo;
import com.quadalin.esi.api.info.UserInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.api.messages.exceptions.LdapException;
import com.quadalin.esi.api.messages.exceptions.TwcException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.info.LdapAccountInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.messages.info.UserGroupInfo;
import com.quadalin.esi.client.core.session.TwcWrapperException;
import com.quadalin.esi.common.util.CertificateUtil;
import com.quadalin.esi.common.util.CollectionUtils;
import com.quadalin.esi.common.util.CryptoUtils;
import com.quadalin.esi.core.msg.AddRoleAssignmentIntoUserGroupMsg;
import com.quadalin.esi.core.msg.AddUserIntoUserGroupMsg;
import com.quadalin.esi.core.msg.AssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.AssignRolesToUsersMsg;
import com.quadalin.esi.core.msg.ChangePasswordMsg;
import com.quadalin.esi.core.msg.CopyRoleAssignmentByResourceMsg;
import com.quadalin.esi.core.msg.CreateExternalUserMsg;
import com.quadalin.esi.core.msg.CreateUserGroupMsg;
import com.quadalin.esi.core.msg.CreateUserGroupReply;
import com.quadalin.esi.core.msg.CreateUserMsg;
import com.quadalin.esi.core.msg.CreateUserReply;
import com.quadalin.esi.core.msg.DeleteUserGroupMsg;
import com.quadalin.esi.core.msg.DisableUserMsg;
import com.quadalin.esi.core.msg.EnableUserMsg;
import com.quadalin.esi.core.msg.FindUserGroupsModifiedAfterReply;
import com.quadalin.esi.core.msg.FindUserGroupsModifiedAfterRequest;
import com.quadalin.esi.core.msg.FindUsersModifiedAfterReply;
import com.quadalin.esi.core.msg.FindUsersModifiedAfterRequest;
import com.quadalin.esi.core.msg.ForceCloseSessionMsg;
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
import com.quadalin.esi.core.msg.ResetPasswordMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountByLdapIDMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountByLdapInfoMsg;
import com.quadalin.esi.core.msg.SearchLdapAccountReply;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentMsg;
import com.quadalin.esi.core.msg.UnAssignRoleAssignmentsMsg;
import com.quadalin.esi.core.msg.UnRegisterLdapMsg;
import com.quadalin.esi.core.msg.UpdateLdapRegistrationMsg;
import com.quadalin.esi.core.msg.UpdateUserGroupInfoMsg;
import com.quadalin.esi.core.msg.UpdateUserInfoMsg;
import com.quadalin.esi.core.msg.UpdateUserInfoReply;
import com.quadalin.esi.core.msg.UpdateUserRealmMsg;
import com.quadalin.esi.helper.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Nothing is cached here: each call is one round trip, so results reflect the server's state at
 * the time of the call.
 */
public class RemoteUserManager implements UserManager {
	/**
	 * AES key bytes used in this class only by searchLdapAccount to encrypt the LDAP admin
	 * password. getBytes() uses the platform default charset, and AES accepts only 16, 24 or 32
	 * byte keys, so a new key string must encode to one of those lengths.
	 */
	private static byte[] aesKey = "AES_KEY_16_BYTES".getBytes();

	/**
	 * Supplies the session id for every message and performs each send, returning the reply
	 * object.
	 */
	private final ServerConnection connection;

	/**
	 * The connection is stored without a null check, so a null connection fails with
	 * NullPointerException only at the first method call.
	 */
	public RemoteUserManager(ServerConnection aConnection) {
		connection = aConnection;
	}

	@Override
	public UserInfo createUser(String username, String password, boolean active, Map<String, String> additionalArguments) {
		CreateUserMsg msg = new CreateUserMsg(connection.getSessionId(), username, password, active, additionalArguments);
		// If the reply is of another type, the cast throws ClassCastException here rather than in
		// the caller.
		return ((CreateUserReply) connection.send(msg)).getUserInfo();
	}

	@Override
	public UserInfo createExternalUser(String userName, boolean active, String realmName, Map<String, String> additionalArguments) {
		CreateExternalUserMsg msg = new CreateExternalUserMsg(connection.getSessionId(), userName, active, realmName, additionalArguments);
		// Shares the CreateUserReply type with createUser; no password is sent, and the realm name
		// is passed in its place.
		return ((CreateUserReply) connection.send(msg)).getUserInfo();
	}

	@Override
	public void enableUser(String userName) {
		EnableUserMsg msg = new EnableUserMsg(connection.getSessionId(), userName);
		// The reply is discarded; whatever send throws propagates unchanged.
		connection.send(msg);
	}

	@Override
	public void disableUser(String userName) throws TwcException {
		DisableUserMsg msg = new DisableUserMsg(connection.getSessionId(), userName);
		try {
			connection.send(msg);
		} catch (TwcWrapperException e) {
			// Unwraps the wrapper so callers see the declared checked TwcException. A cause of
			// another type makes the cast throw ClassCastException, and a null cause makes the
			// throw raise NullPointerException.
			throw (TwcException) e.getCause();
		}
	}

	@Override
	public void changePassword(String username, String newPassword) {
		// Differs from resetPassword only in the message class; the new password goes into the
		// message as given, unlike the LDAP admin password in searchLdapAccount.
		ChangePasswordMsg msg = new ChangePasswordMsg(connection.getSessionId(), username, newPassword);
		connection.send(msg);
	}

	@Override
	public void resetPassword(String userName, String newPassword) {
		ResetPasswordMsg msg = new ResetPasswordMsg(connection.getSessionId(), userName, newPassword);
		connection.send(msg);
	}

	@Override
	public UserInfo updateUserInfo(String userName, Map<String, String> updatedFields) {
		UpdateUserInfoMsg msg = new UpdateUserInfoMsg(connection.getSessionId(), userName, updatedFields);
		// Returns the UserInfo carried by the reply, so the caller gets the record after the
		// update without a second request.
		return ((UpdateUserInfoReply) connection.send(msg)).getUserInfo();
	}

	@Override
	public void updateUserRealm(String userName, String realmName) {
		UpdateUserRealmMsg msg = new UpdateUserRealmMsg(connection.getSessionId(), userName, realmName);
		connection.send(msg);
	}

	@Override
	public List<UserInfo> getUsers() {
		GetAllUsersMsg msg = new GetAllUsersMsg(connection.getSessionId());
		// The reply's list is copied into a new ArrayList, so the caller owns a mutable list
		// separate from the reply. A null list from the reply would make the constructor throw
		// NullPointerException.
		GetAllUsersReply reply = ((GetAllUsersReply) connection.send(msg));
		return new ArrayList<>(reply.getUserList());
	}

	@Override
	public UserInfo getUserInfo(String userName) {
		GetUserInfoMsg msg = new GetUserInfoMsg(connection.getSessionId(), userName);
		return ((GetUserInfoReply) connection.send(msg)).getUserInfo();
	}

	@Override
	public Map<String, OperationResult<UserInfo>> getUserInfos(List<String> userNames) {
		// The names pass through CollectionUtils.copyOfList before they enter the message; the
		// result is keyed by user name, with an OperationResult for each entry.
		GetUserInfosMsg msg = new GetUserInfosMsg(connection.getSessionId(), CollectionUtils.copyOfList(userNames));
		return ((GetUserInfosReply) connection.send(msg)).getResult();
	}

	@Override
	public LdapInfo addLdapInfo(String host, String port, String baseDN, String ldapAdminDN, String ldapAdminPass, String groupFilter, Map<String, String> optionalArguments) {
		// The message is built first, with the admin password passed as given. If
		// optionalArguments is non-null, the value under key_cer_file_content (null when that key
		// is absent) goes to CertificateUtil.loadCertificate. If that call throws, the
		// registration is never sent.
		RegisterLdapMsg msg = new RegisterLdapMsg(connection.getSessionId(), host, port, baseDN, ldapAdminDN, ldapAdminPass, groupFilter, optionalArguments);
		if(optionalArguments != null) {
			CertificateUtil.loadCertificate(optionalArguments.get("key_cer_file_content"));
		}
		return ((RegisterLdapReply) connection.send(msg)).getLdapInfo();
	}

	@Override
	public void removeLdapInfo(UUID ldapId) throws EsiException {
		UnRegisterLdapMsg msg = new UnRegisterLdapMsg(connection.getSessionId(), ldapId);
		connection.send(msg);
	}

	@Override
	public void updateLdapInfo(UUID ldapId, String host, String port, String baseDN, String ldapAdminDN, String ldapAdminPass, String groupFilter, Map<String, String> optionalArguments) {
		// The certificate step is the same as in addLdapInfo and also runs before the send, so a
		// loading failure leaves the registration unchanged.
		UpdateLdapRegistrationMsg msg = new UpdateLdapRegistrationMsg(connection.getSessionId(), ldapId, host, port, baseDN, ldapAdminDN, ldapAdminPass, groupFilter, optionalArguments);
		if(optionalArguments != null) {
			CertificateUtil.loadCertificate(optionalArguments.get("key_cer_file_content"));
		}
		connection.send(msg);
	}

	@Override
	public List<LdapInfo> getLdapInfos() throws EsiException {
		GetAllLdapInfosMsg msg = new GetAllLdapInfosMsg(connection.getSessionId());
		GetAllLdapInfosReply reply = ((GetAllLdapInfosReply) connection.send(msg));
		// Copies the reply's list, with the same null behaviour as getUsers.
		return new ArrayList<>(reply.getAllLdapInfos());
	}

	@Override
	public List<String> getUserNamesByRegex(String regularExpression) throws EsiException {
		// The pattern is sent as is and is not compiled or checked here, so a malformed expression
		// can only be reported by the server's handling of the message.
		GetUserNamesByRegexMsg msg = new GetUserNamesByRegexMsg(connection.getSessionId(), regularExpression);

		GetUserNamesByRegexReply reply = ((GetUserNamesByRegexReply) connection.send(msg));
		return new ArrayList<>(reply.getUserNames());
	}

	@Override
	public void assignRole(String userName, UUID roleId, List<ProtectedObjectInfo> resourceIds, boolean doWrap) {
		// The resources go through CollectionUtils.asArrayList before entering the message, and
		// doWrap is forwarded untouched.
		AssignRoleAssignmentMsg msg = new AssignRoleAssignmentMsg(connection.getSessionId(), userName, roleId, CollectionUtils.asArrayList(resourceIds), doWrap);
		connection.send(msg);
	}

	@Override
	@Deprecated
	public void assignRolesToUsers(List<String> userNames, Map<UUID, List<ProtectedObjectInfo>> roleResourceIds, boolean doWrap) {
		// This deprecated overload converts the interface-typed list and map with CollectionUtils
		// helpers, then builds the same message as the ArrayList/HashMap overload.
		AssignRolesToUsersMsg msg = new AssignRolesToUsersMsg(connection.getSessionId(), CollectionUtils.asArrayList(userNames), CollectionUtils.copyListValuedMap(roleResourceIds), doWrap);
		connection.send(msg);
	}

	@Override
	public void assignRolesToUsers(ArrayList<String> userNames, HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleResourceIds, boolean doWrap) {
		// The caller's ArrayList and HashMap go into the message without any conversion.
		AssignRolesToUsersMsg msg = new AssignRolesToUsersMsg(connection.getSessionId(), userNames, roleResourceIds, doWrap);
		connection.send(msg);
	}

	@Override
	public void unAssignRole(String userName, UUID resourceId) {
		// Uses the UnAssignRoleAssignmentMsg constructor that takes only a user name and the UUID
		// received as resourceId; unAssignObjects uses the same message class with a role id and a
		// resource list.
		UnAssignRoleAssignmentMsg msg = new UnAssignRoleAssignmentMsg(connection.getSessionId(), userName, resourceId);
		connection.send(msg);
	}

	@Override
	public void unAssignRoles(String userName) {
		// Only the user name is sent, with no role or resource to narrow the request.
		UnAssignRoleAssignmentsMsg msg = new UnAssignRoleAssignmentsMsg(connection.getSessionId(), userName);
		connection.send(msg);
	}

	@Override
	public void unAssignObjects(String userName, UUID roleId, List<ProtectedObjectInfo> resourceIds) {
		// Same message class as unAssignRole, but this overload also carries the role id and the
		// resources converted by CollectionUtils.asArrayList.
		UnAssignRoleAssignmentMsg msg = new UnAssignRoleAssignmentMsg(connection.getSessionId(), userName, roleId, CollectionUtils.asArrayList(resourceIds));
		connection.send(msg);

	}

	@Override
	public List<String> getUserNamesByRole(UUID roleId) {
		GetUsersByRoleMsg msg = new GetUsersByRoleMsg(connection.getSessionId(), roleId);
		GetUsersByRoleReply reply = (GetUsersByRoleReply) connection.send(msg);

		// Copied into a new ArrayList, so the caller may modify the result.
		return new ArrayList<String>(reply.getUserNames());
	}

	@Override
	public List<String> getUserNamesByResourceScopeRole(UUID roleId) {
		GetUsersByResourceScopeRoleMsg msg = new GetUsersByResourceScopeRoleMsg(connection.getSessionId(), roleId);
		// The reply is read as GetUsersByRoleReply, the same type getUserNamesByRole uses, even
		// though a different request message is sent.
		GetUsersByRoleReply reply = ((GetUsersByRoleReply) connection.send(msg));
		return new ArrayList<>(reply.getUserNames());
	}

	@Override
	public List<SessionInfo> getActiveSessions() {
		GetActiveSessionsMsg msg = new GetActiveSessionsMsg(connection.getSessionId());
		GetActiveSessionsReply reply = ((GetActiveSessionsReply) connection.send(msg));
		// Copies the session list, so the caller may change the result.
		return new ArrayList<>(reply.getSessionInfos());
	}

	public void forceCloseSession(UUID sessionId) {
		// The connection's own session id identifies the caller, while sessionId names the session
		// to close; both go into the message as separate values.
		ForceCloseSessionMsg msg = new ForceCloseSessionMsg(connection.getSessionId(), sessionId);
		connection.send(msg);
	}

	@Override
	public List<RoleAssignmentLatestInfo> getAssignedRoleAssignments(UUID resourceId) {
		GetAssignedRoleAssigmnentsMsg msg = new GetAssignedRoleAssigmnentsMsg(connection.getSessionId(), resourceId);
		// Returns the reply's list directly rather than a copy, unlike getUsers.
		return ((GetAssignedRoleAssigmnentsReply) connection.send(msg)).getAssignedRoleAssigmnents();
	}

	@Override
	public void copyRoleAssignmentByResource(UUID sourceResourceId, UUID targetResourceId) {
		// Argument order matters: assignments are copied from the first resource id to the second.
		CopyRoleAssignmentByResourceMsg msg = new CopyRoleAssignmentByResourceMsg(connection.getSessionId(), sourceResourceId, targetResourceId);
		connection.send(msg);
	}

	@Override
	public List<UUID> getRoleIDs(UUID resourceId) {
		GetRoleIDsMsg msg = new GetRoleIDsMsg(connection.getSessionId(), resourceId);
		// The reply's list is returned directly, without a copy.
		return ((GetRoleIDsReply) connection.send(msg)).getRoleIDs();
	}

	@Override
	public List<LdapAccountInfo> searchLdapAccount(String host, String port,
												   String baseDN, String ldapAdminDN,
												   String ldapAdminPass,
												   String groupFilter,
												   Map<String, String> optionalArguments, String scope) {
		try {
			// Stays empty when no password is given, so null and empty input both reach the
			// message as an empty string.
			String password = "";
			// the admin password is sent encrypted
			if (ldapAdminPass != null && !ldapAdminPass.isEmpty()) {
				// Uses AES in ECB mode with PKCS5 padding and the static key, sending the text
				// encryptHex returns; the receiving side needs the same key and transformation to
				// recover the password. The padding rounds the ciphertext up to the next full
				// 16-byte block and always adds at least one byte: a password encoding to 10 bytes
				// gives 16, and one of exactly 16 bytes gives 32.
				password = CryptoUtils.encryptHex(ldapAdminPass, "AES/ECB/PKCS5Padding", aesKey, "AES");
			}

			// optionalArguments and scope are forwarded unchanged; unlike addLdapInfo, no
			// certificate is loaded here.
			SearchLdapAccountByLdapInfoMsg msg = new SearchLdapAccountByLdapInfoMsg(connection.getSessionId(),
					host, port, baseDN, ldapAdminDN, password, groupFilter, optionalArguments, scope);
			return ((SearchLdapAccountReply) connection.send(msg)).getLdapUserInfos();
		} catch (TwcWrapperException e) {
			throw e;
		}
	}

	@Override
	public List<LdapAccountInfo> searchLdapAccount(UUID ldapID, String groupFilter) {
		// The LDAP is named by its registered id, so no host or admin credentials travel with this
		// request.
		SearchLdapAccountByLdapIDMsg msg = new SearchLdapAccountByLdapIDMsg(connection.getSessionId(), ldapID, groupFilter);
		return ((SearchLdapAccountReply) connection.send(msg)).getLdapUserInfos();
	}

	@Override
	public UserGroupInfo createUserGroup(String userGroupName, String userGroupDescription, String roleIntent, HashSet<String> users, HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleResourceIds) {
		// The user set and the role-to-resources map are put into the message as given.
		CreateUserGroupMsg msg = new CreateUserGroupMsg(connection.getSessionId(), userGroupName, userGroupDescription, roleIntent, users, roleResourceIds);
		return ((CreateUserGroupReply) connection.send(msg)).getUserGroupInfo();
	}

	@Override
	public UserGroupInfo getUserGroup(UUID userGroupID) {
		GetUserGroupMsg msg = new GetUserGroupMsg(connection.getSessionId(), userGroupID);
		return ((GetUserGroupReply) connection.send(msg)).getUserGroupInfo();
	}

	@Override
	public List<UserGroupInfo> getAllUserGroups() {
		GetAllUserGroupsMsg msg = new GetAllUserGroupsMsg(connection.getSessionId());
		// The reply's list is returned directly, without a copy.
		return ((GetAllUserGroupsReply) connection.send(msg)).getAllUserGroupInfos();
	}

	@Override
	public void deleteUserGroup(UUID id) throws UserGroupNotFoundException {
		DeleteUserGroupMsg msg = new DeleteUserGroupMsg(connection.getSessionId(), id);
		try {
			connection.send(msg);
		} catch (Exception e) {
			// Any failure from send first goes through rethrowIfUserGroupNotFound, which throws
			// the extracted UserGroupNotFoundException when there is one.
			rethrowIfUserGroupNotFound(e);
			// Otherwise the original exception is rethrown unchanged. Java's precise rethrow lets
			// this compile with only UserGroupNotFoundException declared, because the other
			// exceptions the try block can throw are unchecked.
			throw e;
		}
	}

	@Override
	public void updateUserGroupInfo(UUID id, String newUserGroupName, String newUserGroupDescription, String newRoleIntent) throws UserGroupNotFoundException {
		UpdateUserGroupInfoMsg msg = new UpdateUserGroupInfoMsg(connection.getSessionId(), id, newUserGroupName, newUserGroupDescription, newRoleIntent);
		try {
			connection.send(msg);
		} catch (Exception e) {
			// Same failure handling as deleteUserGroup: a group-not-found failure becomes the
			// declared exception, and anything else is rethrown as it is.
			rethrowIfUserGroupNotFound(e);
			throw e;
		}
	}

	@Override
	public void addUserIntoUserGroup(UUID id, HashSet<String> users) throws UserGroupNotFoundException {
		AddUserIntoUserGroupMsg msg = new AddUserIntoUserGroupMsg(connection.getSessionId(), id, users);
		try {
			connection.send(msg);
		} catch (Exception e) {
			// Same failure handling as deleteUserGroup.
			rethrowIfUserGroupNotFound(e);
			throw e;
		}
	}

	@Override
	public void removeUserFromUserGroup(UUID id, HashSet<String> users) throws UserGroupNotFoundException {
		RemoveUserFromUserGroupMsg msg = new RemoveUserFromUserGroupMsg(connection.getSessionId(), id, users);
		try {
			connection.send(msg);
		} catch (Exception e) {
			// Same failure handling as deleteUserGroup.
			rethrowIfUserGroupNotFound(e);
			throw e;
		}
	}

	@Override
	public void addRoleAssignmentIntoUserGroup(UUID id, HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleResourceIds) throws UserGroupNotFoundException {
		AddRoleAssignmentIntoUserGroupMsg msg = new AddRoleAssignmentIntoUserGroupMsg(connection.getSessionId(), id, roleResourceIds);

		try {
			connection.send(msg);
		} catch (Exception e) {
			// Same failure handling as deleteUserGroup.
			rethrowIfUserGroupNotFound(e);
			throw e;
		}
	}

	@Override
	public void removeRoleAssignmentFromUserGroup(UUID id, ArrayList<UUID> roles) throws UserGroupNotFoundException {
		RemoveRoleAssignmentFromUserGroupMsg msg = new RemoveRoleAssignmentFromUserGroupMsg(connection.getSessionId(), id, roles);
		try {
			connection.send(msg);
		} catch (Exception e) {
			// Same failure handling as deleteUserGroup.
			rethrowIfUserGroupNotFound(e);
			throw e;
		}
	}

	@Override
	public void removeProtectedObjectFromUserGroup(UUID id, HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleResourceIds) throws UserGroupNotFoundException {
		RemoveProtectedObjectFromUserGroupMsg msg = new RemoveProtectedObjectFromUserGroupMsg(connection.getSessionId(), id, roleResourceIds);
		try {
			connection.send(msg);
		} catch (Exception e) {
			// Same failure handling as deleteUserGroup.
			rethrowIfUserGroupNotFound(e);
			throw e;
		}
	}

	/**
	 * Throws the {@link UserGroupNotFoundException} extracted from the given exception, if there is one;
	 * otherwise returns normally.
	 */
	private void rethrowIfUserGroupNotFound(Exception e) throws UserGroupNotFoundException {
		try {
			ExceptionUtil.throwIfInstanceOf(UserGroupNotFoundException.class, e);
		} catch (Throwable t) {
			if (t instanceof UserGroupNotFoundException) {
				throw (UserGroupNotFoundException) t;
			}
		}
	}

	@Override
	public Map<String, OperationResult<LdapAccountInfo>> lookupLdapAccounts(UUID ldapID, ArrayList<String> usernames) throws LdapException {
		// The username list goes into the message as given, and the reply's map is returned
		// directly.
		LookupLdapAccountsMsg msg = new LookupLdapAccountsMsg(connection.getSessionId(), ldapID, usernames);

		LookupLdapAccountsReply reply = (LookupLdapAccountsReply) connection.send(msg);
		return reply.getLdapUserInfoMap();
	}

	@Override
	public List<UserGroupInfo> getUserGroupsByUser(String username) {
		GetUserGroupsByUserMsg msg = new GetUserGroupsByUserMsg(connection.getSessionId(), username);
		// Returns the reply's list directly rather than a copy.
		return ((GetUserGroupsByUserReply) connection.send(msg)).getUserGroupInfos();
	}

	@Override
	public List<UserGroupInfo> getOwnUserGroups() {
		// Only the session id is sent, so the groups returned depend on the session the connection
		// holds.
		GetOwnUserGroupMsg msg = new GetOwnUserGroupMsg(connection.getSessionId());
		return ((GetOwnUserGroupReply) connection.send(msg)).getUserGroupInfos();
	}

	@Override
	public List<UserInfo> findUsersModifiedAfter(Date date) {
		// The date is forwarded as given, including null.
		FindUsersModifiedAfterRequest request = new FindUsersModifiedAfterRequest(connection.getSessionId(), date);
		return ((FindUsersModifiedAfterReply) connection.send(request)).getUserInfos();
	}

	@Override
	public Map<UUID, OperationResult<UserGroupInfo>> findUserGroupsModifiedAfter(List<UUID> ids, boolean withDeleted, Date date) {
		// A null ids list is forwarded as null rather than as an empty list. Otherwise the list is
		// copied into a new ArrayList, so later changes to the caller's list do not reach the
		// message.
		FindUserGroupsModifiedAfterRequest request = new FindUserGroupsModifiedAfterRequest(connection.getSessionId(), ids == null ? null : new ArrayList<UUID>(ids), withDeleted, date);
		return ((FindUserGroupsModifiedAfterReply) connection.send(request)).getUserGroupInfos();
	}

	@Override
	public List<RoleInfo> getOwnRoles() {
		// Like getOwnUserGroups, the result depends only on the session the connection holds.
		GetOwnRolesRequest request = new GetOwnRolesRequest(connection.getSessionId());
		return ((GetOwnRolesReply) connection.send(request)).getOwnRoles();
	}
}
