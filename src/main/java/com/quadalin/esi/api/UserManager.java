package com.quadalin.esi.api;

import com.quadalin.esi.api.info.LdapInfo;
import com.quadalin.esi.api.info.RoleAssignmentLatestInfo;
import com.quadalin.esi.api.info.RoleInfo;
import com.quadalin.esi.api.info.SessionInfo;
import com.quadalin.esi.api.info.UserInfo;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.exceptions.InvalidObjectAssignmentException;
import com.quadalin.esi.api.messages.exceptions.LdapException;
import com.quadalin.esi.api.messages.exceptions.LdapNotFoundException;
import com.quadalin.esi.api.messages.exceptions.RoleNotFoundException;
import com.quadalin.esi.api.messages.exceptions.TwcException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.api.messages.info.LdapAccountInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.api.messages.info.UserGroupInfo;
import com.quadalin.esi.helper.annotation.Since;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The batch lookups getUserInfos, lookupLdapAccounts and findUserGroupsModifiedAfter return one
 * OperationResult per requested key. A failing name or id fails only its own entry, so callers
 * must check every result instead of relying on the call throwing. Several methods take the
 * concrete ArrayList, HashSet and HashMap types rather than the collection interfaces.
 * assignRolesToUsers has a deprecated overload taking List and Map beside one taking ArrayList and
 * HashMap<UUID, ArrayList<ProtectedObjectInfo>>. Because generic types are not covariant, a
 * HashMap<UUID, List<ProtectedObjectInfo>> only fits the deprecated overload. An ArrayList
 * together with HashMap<UUID, ArrayList<ProtectedObjectInfo>> selects the other. In the LDAP
 * methods the port is passed as a String, not an int. searchLdapAccount comes in two forms: one
 * with full connection parameters, and one that uses a stored realm by its UUID and can also throw
 * LdapNotFoundException.
 */
public interface UserManager {

    /**
     * Creates a new local user with its username and password.
     * <p>
     * Optionally parameters for the user can be set with 'attributes'.
     * Supported parameter keys are: 'firstname' (String), 'lastname' (String), 'organization' (String),
     * 'title' (String), 'position' (String), 'phone' (String), 'email' (String) 'isTrialExtensionEnabled' (Boolean),
     * 'isDashboardEnabled' (Boolean)
     *
     * @param username     the desired username for the user, only the following characters are allowed as username,
     *                     [a-z], [A-Z], [0-9], [.] and [-]. Alphabetical characters are not case sensitive.
     * @param password     the new password, this parameter cannot be null, otherwise a random will be generated
     * @param attributes   parameters for the user object, see above for details. It may be {@link null} or empty.
     *                     In this case object attributes are ignored.
     * @param isForceReset forces a password change at next log in
     * @return the new user, the password parameter is not set
     * @throws DatabaseException if there is already another user with the desired name or a realm was set in
     *                           the attributes
     * @see #createExternalUser(String, boolean, String, java.util.Map)
     */
    UserInfo createUser(String username, String password, boolean isForceReset, Map<String, String> attributes);

    /**
     * Creates a new external user with only its username. The user will log in using the given ldap realm.
     * <p>
     * Optionally parameters for the user can be set with 'attributes'.
     * Supported parameter keys are: 'firstname' (String), 'lastname' (String), 'organization' (String),
     * 'title' (String), 'position' (String), 'phone' (String), 'email' (String), 'isTrialExtensionEnabled' (Boolean),
     * 'isDashboardEnabled' (Boolean)
     *
     * @param username     the desired username for the user, only the following characters are allowed as username,
     *                     [a-z], [A-Z], [0-9], [.] and [-]. Alphabetical characters are not case sensitive.
     * @param ldapRealm    name (key) of ldap realm associated with the user
     * @param isForceReset forces a password change at next log in
     * @param attributes   parameters for the user object, see above for details. It may be {@link null} or empty.
     *                     In this case object attributes are ignored.
     * @return the new user
     * @throws DatabaseException if there is already another user with the desired name or a realm was already set in
     *                           the attributes
     * @see #createUser(String, String, boolean, java.util.Map)
     */
    UserInfo createExternalUser(String username, boolean isForceReset, String ldapRealm, Map<String, String> attributes);

    /**
     * Enables a user's access to the database so they can perform operations, the new user will be created
     * with the state disabled, so this is the method you would normally use to enable a new user.
     * <p>
     * Enabling a user which is already enabled does nothing.
     *
     * @param username the username of the user to enable
     * @throws DatabaseException if there is no such user ({@link UserNotFoundException})
     */
    void enableUser(String username);

    /**
     * Disables a user's access to the database, disabling a user which is already disabled does nothing, but a
     * disabled user can still be modified. Trying to disable your own user will result in an error.
     *
     * @param username the username of the user to disable
     * @throws DatabaseException if there is no such user ({@link UserNotFoundException}) or the logged on user is
     *                           the user to disable ({@link CannotDeleteYourselfException})
     */
    void disableUser(String username) throws TwcException;

    /**
     * Change the password of an existing user, changing the password for a user does nothing,
     * but changing the password of an external user will result in an error.
     *
     * @param username    the username of the user password to save
     * @param newPassword the new password, the new password can not be empty if the server is not set to allow empty
     *                    passwords, else an exception will be thrown
     * @throws DatabaseException        if there is no such user or the given password is not accepted (because
     *                                  of repeat count {@link PasswordRepeatedException} or length restrictions
     *                                  {@link PasswordLengthException}), or the user whose password is to be changed
     *                                  is an external user {@link ExternalUserPasswordChangeException}.
     * @throws IllegalArgumentException if newPassword is null and the server is set to forbid empty passwords
     */
    void changePassword(String username, String newPassword);

    /**
     * Resets the password of an existing user, resetting the password for a user does nothing, but
     * resetting the password for an external user will result in an error.
     *
     * @param username    the username of the user password to save
     * @param newPassword the new password, the new password can not be empty if the server is not set to allow
     *                    empty passwords
     * @throws DatabaseException        if there is no such user or the given password is not accepted (because
     *                                  of repeat count {@link PasswordRepeatedException} or length restrictions
     *                                  {@link PasswordLengthException}), or the user whose password is to be changed
     *                                  is an external user {@link ExternalUserPasswordChangeException}.
     * @throws IllegalArgumentException if newPassword is null and the server is set to forbid empty passwords
     */
    void resetPassword(String username, String newPassword);

    /**
     * Saves changes which were previously made to the parameters a user and updates the user info <b>newUserInfo</b>
     * to the updated user in the database.
     * <p>However also set to null, a parameter
     * for a user in the database, cannot be removed but only set to the empty string {@code ""}.
     *
     * @param username   the username of the user information to save
     * @param attributes the parameters of the user information, see {@link #createUser(String, String, boolean, java.util.Map)}.
     *                   It may be {@link null} or empty. In this case object attributes are ignored.
     * @return a new object equivalent to the edited in database
     * @throws DatabaseException if there is no such user ({@link UserNotFoundException}) or the realm of the user was
     *                           set ({@link CannotChangeRealmException}), but not to the realm itself
     * @see #updateUserRealm(String, String)
     */
    UserInfo updateUserInfo(String username, Map<String, String> attributes);

    /**
     * Change the realm of a user. After the realm was changed only the new internal user or LDAP user is permitted
     * to log in, depending on whether or not the new realm was internal or LDAP. If the realm is changed to another
     * LDAP realm the user should still add its credentials, but they are irrelevant.
     *
     * @param username the username of the user information to save
     * @param realm    the new realm This can be null to indicate the internal database, otherwise it can be of a valid
     *                 LDAP realm, of which the realm name should be of the key in table LDAP_INFO.
     * @throws DatabaseException if there is no such user ({@link UserNotFoundException}) or LDAP realm does not exist.
     * @see #updateUserInfo(String, java.util.Map)
     */
    void updateUserRealm(String username, String realm);

    /**
     * Gets all users in the database.
     *
     * @return The users in the database.
     */
    List<UserInfo> getUsers();

    /**
     * Gets a user from the database.
     *
     * @param username the username of the requested user information
     * @return the info of the user, The password parameter will not be set.
     * @throws DatabaseException if there is no such user ({@link UserNotFoundException})
     */
    UserInfo getUserInfo(String username);

    /**
     * Gets users from the database.
     *
     * @param usernames the username of the requested user information
     * @return users operation results which contain either info of the user or exception.
     * The exception may be {@link UserNotFoundException}, {@link InternalServerException},
     * {@link UserPermissionDeniedException}.
     */
    Map<String, OperationResult<UserInfo>> getUserInfos(List<String> usernames);


    /**
     * Gets a list of usernames which match the regular expression provided,
     * if any user in the database matches one of the expressions it will be returned by the method.
     * <p>
     * In regex expressions the symbol {@code *} means any possible combination of characters,
     * and {@code ?} means a single valid character.
     * <p>
     * For example, {@code a*} would match any username which starts with an {@code a},
     * The query {@code a?} would match only the username {@code ab} but not {@code abc}.
     * <p>
     * This method does not perform a recursive search, and does not allow to search the contents of groups.
     * <pre>
     * {@code
     * // it gets all the users whose username begins with a.
     * String regex = "a*";
     * List<String> matchingUsernames = usermgr.getUserNamesByRegex(regex);
     * }
     * </pre>
     *
     * @param regex the expressions to match against the usernames
     * @return collection of all the usernames that match the query
     * @throws DatabaseException if the expression is not a valid regular expression ({@link InvalidRegexException})
     */
    List<String> getUserNamesByRegex(String regex);

     /**
     * Adds LDAP realm configuration to the system.
     *
     * @param name         name of the realm. We used the realm name as identifier.
     * @param host         IP address or host name of the LDAP server.
     * @param port         port number of the LDAP server.
     * @param baseDN       base distinguished name.
     * @param bindDN       bind distinguished name.
     * @param bindPassword password of bind distinguished name principal.
     * @param properties   a map of implementation specific properties which is passed onto the LDAP client.
     * @return             updated LDAP realm configuration
     * @throws DatabaseException if name or baseDN is null or empty string
     */
    LdapInfo addLdapInfo(String name, String host, String port, String baseDN, String bindDN, String bindPassword,
                       Map<String, String> properties);

    /**
     * Removes LDAP realm configuration from the system.
     *
     * @param id id of LDAP realm configuration.
     * @throws DatabaseException if there is no LDAP info with the specified id.
    */
    void removeLdapInfo(UUID id);

    /**
     * Updates LDAP realm configuration in the system.
     *
     * @param id           id of the realm.
     * @param name         name of the realm. We used the realm name as identifier.
     * @param host         IP address or host name of the LDAP server.
     * @param port         port number of the LDAP server.
     * @param baseDN       base distinguished name.
     * @param bindDN       bind distinguished name.
     * @param bindPassword password of bind distinguished name principal.
     * @param properties   a map of implementation specific properties which is passed onto the LDAP client.
     * @throws DatabaseException if there is no LDAP info with the specified id, name or baseDN is null or empty string.
     */
    void updateLdapInfo(UUID id, String name, String host, String port, String baseDN, String bindDN,
                        String bindPassword, Map<String, String> properties);

    /**
     * Gets a list of all LDAP realm info which connects to a ldap server.
     *
     * @return all realm info.
     */
    List<LdapInfo> getLdapInfos();


    /**
     * Assigns a specified role to one or more objects belonging to (a specified user), this also works for users,
     * the object does not have to have its containing object to be assigned a role before the role can be assigned to
     * the object, it will automatically search up the inheritance chain for the first parent object with an explicitly
     * assigned role, if one can be found then it will be used as the inherited role. Otherwise it will set the role for
     * the object itself at no inheritance.
     *
     * @param username the username of the user to be assigned the role
     * @param roleId   the unique identifier of the role to be assigned to the resource or return from this method.
     * @param objects  the collection of zero or more system objects and their assigned inheritance state the role is
     *                 to be assigned to, they may all be at any place in the inheritance tree structure of the
     *                 resource,
     * @param inherit  whether to inherit the permission or not
     * @throws DatabaseException if the resource's name does not exist or a new {@link RoleAssignment} cannot be
     *                           created ({@link SystemObjectCannotDeleteException},
     *                           {@link InvalidObjectAssignmentException})
     */
    void assignRole(String username, UUID roleId, List<ProtectedObjectInfo> objects, boolean inherit) throws RoleNotFoundException,
            InvalidObjectAssignmentException;

    /**
     * Assigns specified user(s) to the given role.
     * If no objects are provided, the new role assignment will be applied to the resource object only
     * and all previous role assignments for that user will be removed.<br>
     * <br>If target objects are provided, the new role assignments will be applied to them and the previous
     * role assignments for that user and the exact target objects will be removed.
     *
     * @param usernames       the list of the usernames of the user to be assigned the role, maximum size is 100,000.
     * @param roleAssignments the map of roles and the collections of zero or more system objects and their assigned
     *                        inheritance states, to which the specified role assignments are to be assigned.
     * @param inherit         whether to inherit the permission or not
     * @throws RoleNotFoundException if the role id does not exist
     * @throws InvalidObjectAssignmentException if any object could not be found in the assignment.
     */
    @Deprecated
    void assignRolesToUsers(List<String> usernames, Map<UUID, List<ProtectedObjectInfo>> roleAssignments,
                            boolean inherit) throws RoleNotFoundException, InvalidObjectAssignmentException;

    /**
     * Assigns specified user(s) to the given role.
     * If no objects are provided, the new role assignment will be applied to the resource object only
     * and all previous role assignments for that user will be removed.<br>
     * <br>If target objects are provided, the new role assignments will be applied to them and the previous
     * role assignments for that user and the exact target objects will be removed.
     *
     * @param usernames       the list of the usernames of the user to be assigned the role, maximum size is 100,000.
     * @param roleAssignments the map of roles and the collections of zero or more system objects and their assigned
     *                        inheritance states, to which the specified role assignments are to be assigned.
     * @param inherit         whether to inherit the permission or not
     * @throws RoleNotFoundException if the role id does not exist
     * @throws InvalidObjectAssignmentException if any object could not be found in the assignment.
     */
    void assignRolesToUsers(ArrayList<String> usernames, HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleAssignments,
                            boolean inherit) throws RoleNotFoundException, InvalidObjectAssignmentException;



    /**
     * Unassigns a role for a resource from a user.
     *
     * @param username Username to unassign from
     * @param roleId   Role to unassign
     * @throws DatabaseException if the resource's name does not exist or the assignment cannot be deleted
     *                           ({@link AuthenticationFailedException})
     */
    void unAssignRole(String username, UUID roleId);

    /**
     * Unassigns all roles for resource from user.
     *
     * @param username Username to unassign from
     * @throws DatabaseException if the resource's name does not exist or the assignment cannot be deleted
     *                           ({@link AuthenticationFailedException})
     */
    void unAssignRoles(String username);


    /**
     * Unassigns a role and set an exact list of collections for a resource from a user.
     * <p>
     * This only removes those collection for the resource that appears. Collections that are not assigned will stay
     * assigned.
     *
     * @param username Username to unassign from
     * @param roleId   Role to unassign
     * @param objects  objects to unassign
     * @throws DatabaseException if the resource's name does not exist or the assignment cannot be deleted
     *                           ({@link AuthenticationFailedException})
     */
    void unAssignObjects(String username, UUID roleId, List<ProtectedObjectInfo> objects);

    /**
     * Gets all users assigned to the given role assigned to a specified object.
     * <p>
     * This method gets all users assigned to a specified resource object via a role.
     * This method is only applicable for the objects that can be specified in the role assignment scope;
     * e.g. client configuration, query.
     *
     * @param roleId       the unique identifier of the role in the resource which is to be assigned to the user
     * @return all users assigned to the given role assigned to a specified object
     * @throws DatabaseException if the resource's name does not exist or the role does not exist
     */
    List<String> getUserNamesByRole(UUID roleId);

    /**
     * Gets all users assigned to the given resource scope role.
     * <p>
     * This method gets all users assigned to a resource scope role.
     * <p>
     * The search returns only roles assigned directly to the user, the roles assigned
     * to the user's user groups are not included.
     * <p>
     * Due to implementation aspects of the server, the list
     * of results may contain duplications, the usernames may not be unique.
     * <p>
     * This method allows to evaluate if a specific resource scope role is still in use, or not.
     * This is valuable when a resource scope role is deleted from a resource, in order to check if
     * it was assigned to any user before.
     *
     * @param roleId the unique identifier of the resource's role
     * @return list of users assigned to the given role
     * @throws DatabaseException if the resource's name does not exist or the role does not exist
     */
    List<String> getUserNamesByResourceScopeRole(UUID roleId);


    /**
     * Finds users modified after a specified time point.
     * @param modifiedAfter modified after time
     * @return users modified after a specified time point.
     */
    @Since("19.0.3")
    List<UserInfo> findUsersModifiedAfter(Date modifiedAfter);

    /**
     * Finds user groups modified after a specified time point.
     * @param userGroupIds IDs of user groups to be checked. If empty, check all user groups.
     * @param onlyVisible only visible user groups.
     * @param modifiedAfter modified after time
     * @return user groups modified after a specified time point.
     */
    @Since("19.0.3")
    Map<UUID, OperationResult<UserGroupInfo>> findUserGroupsModifiedAfter(List<UUID> userGroupIds, boolean onlyVisible,
                                                                          Date modifiedAfter);

    /**
     * Get all active sessions
     *
     * @return all active sessions
     */
    List<SessionInfo> getActiveSessions();

    /*
     *  Retrieves the role assignments for a specified resource.
     *  Returns the role assignments for a specified resource, along with target objects information if applicable.
     *
     *  @param resourceId the identifier of the query whose role assignments are to be retrieved
     *  @return role assignment information
     */
    List<RoleAssignmentLatestInfo> getAssignedRoleAssignments(UUID resourceId);

    /**
     * Copies role assignment from source resource to target resource.
     *
     * @param sourceResourceId id of source resource to get role assignment
     * @param targetResourceId id of target resource to set role assignment
     */
    void copyRoleAssignmentByResource(UUID sourceResourceId, UUID targetResourceId);

    /**
     * Retrieves IDs of resources belonging to a specified folder/resource.
     * <p>
     * If no source filter is provided then only resources in the folder are returned.
     * If the resource filter is provided then its role assignments are returned,
     * along with target objects information if applicable.
     *
     * @param folderId the identifier of the folder whose resources are to be retrieved
     * @return IDs of resources belonging to a specified folder/resource
     */
    List<UUID> getRoleIDs(UUID folderId);


    /**
     * Queries the specified LDAP server and search terms for suggested users.
     * Searches LDAP for users matching the specified search criteria and returns any matches found.
     *
     * @param ldapName       name of the realm. We used the realm name as identifier.
     * @param host         IP address or host name of the LDAP server.
     * @param port         port number of the LDAP server.
     * @param baseDN       base distinguished name.
     * @param bindUserDN   bind distinguished name.
     * @param bindPassword password of bind distinguished name principal.
     * @param properties   a map of implementation specific properties which is passed onto the LDAP client.
     * @param search       the search username
     * @return the List<LdapAccountInfo> with user name and user id from ldap
     * @throws LdapException if unable to contact the LDAP server, or some authentication failed.
     */
    List<LdapAccountInfo> searchLdapAccount(String ldapName, String host, String port, String baseDN, String bindUserDN,
                                         String bindPassword, Map<String, String> properties,
                                         String search) throws LdapException;


    /**
     * Queries the specified LDAP server and search terms for suggested users.
     * Searches LDAP for users matching the specified search criteria and returns any matches found.
     *
     * @param ldapInfoId  id of the realm.
     * @param search    the search username
     * @return the List<LdapAccountInfo> with user name and user id from ldap.
     * @throws LdapException if unable to contact the LDAP server, or some authentication failed.
     * @throws LdapNotFoundException if no LDAP info with the specified id.
     */
    List<LdapAccountInfo> searchLdapAccount(UUID ldapInfoId, String search) throws LdapException, LdapNotFoundException;

    /**
     * Creates a user group
     *
     * @param name                      the name of the group to be created
     * @param description               the description of the group to be created
     * @param ldapRealm                 realm of ldap user
     * @param usernames                 collection of usernames to be added to the user group, maximum size is 100.
     * @param roleAssignments           map of role id and collection of protected objects.
     * @return info of created user group
     * @throws DatabaseException if the user group with the specified name exist in the database.
     */
    UserGroupInfo createUserGroup(String name, String description, String ldapRealm, HashSet<String> usernames,
                                  HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleAssignments);

    /**
     * Gets the user group by user group id
     *
     * @param userGroupId id of the group
     * @return info of the user group, user group members will not be returned
     * @throws DatabaseException            if the user group does not exist
     */
    UserGroupInfo getUserGroup(UUID userGroupId);

    /**
     * Gets all groups related to a specified user
     *
     * @param username the name of the user
     * @return The list of groups related to a specified user.
     */
    List<UserGroupInfo> getUserGroupsByUser(String username);

    /**
     * Gets all user groups
     *
     * @return The collection of all user group information.
     */
    List<UserGroupInfo> getAllUserGroups();


    /**
     * Gets all own user groups related to authenticated user
     *
     * @return The list of user groups related to authenticated user
     */
    List<UserGroupInfo> getOwnUserGroups();

    /**
     * Updates information of the group.
     *
     * @param userGroupId the id of group updates
     * @param name                       the name of the group
     * @param description                the description of the group to be updated
     * @param ldapRealm                  realm of ldap user
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void updateUserGroupInfo(UUID userGroupId, String name, String description, String ldapRealm)
            throws UserGroupNotFoundException;

    /**
     * Deletes the group with specified id from the database.
     * <p>
     * Deleting a group does not delete the members of the
     * group.
     *
     * @param userGroupId the id of the user group to be deleted
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void deleteUserGroup(UUID userGroupId) throws UserGroupNotFoundException;


    /**
     * Adds users to the existing group
     *
     * @param userGroupId      the id of the group to contain the specified information
     * @param usernames                collection of usernames to be added to the user group, maximum size is 100.
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void addUserIntoUserGroup(UUID userGroupId, HashSet<String> usernames) throws UserGroupNotFoundException;


    /**
     * Removes specific users from the group of the given id
     *
     * @param userGroupId      the id of the group containing users to be deleted
     * @param usernames                collection of usernames to be removed from the user group, maximum size is 100.
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void removeUserFromUserGroup(UUID userGroupId, HashSet<String> usernames) throws UserGroupNotFoundException;

    /**
     * Adds system objects to a group.
     *
     * @param userGroupId     the id of the group which role assignment is to be added
     * @param roleAssignments map of role id and collection of protected objects.
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void addRoleAssignmentIntoUserGroup(UUID userGroupId,
                                        HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleAssignments)
            throws UserGroupNotFoundException;


    /**
     * Removes role assigned to group.
     *
     * @param userGroupId     the id of the group that role assignment is to be removed
     * @param roleIds         list of role ids
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void removeRoleAssignmentFromUserGroup(UUID userGroupId, ArrayList<UUID> roleIds) throws UserGroupNotFoundException;


    /**
     * Removes some of the system objects associated with role assignment from the group.
     * <p>
     * Removes some of the system objects associated with role assignment from the group. If the list
     * of role ids is empty, the method applies to all roles assigned to the group. Otherwise,
     * it applies to roles with id in the list of role ids and (if not empty) to objects in the
     * list of objects.
     *
     * @param userGroupId     the id of the group that some of the system objects in role assignment is to
     *                        be removed
     * @param roleAssignments map of role id and collection of protected objects.
     * @throws UserGroupNotFoundException if the user group does not exist
     */
    void removeProtectedObjectFromUserGroup(UUID userGroupId,
                                            HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleAssignments)
            throws UserGroupNotFoundException;


    /**
     * Lookup LDAP accounts for specific usernames.
     *
     * @param ldapInfoId id of the realm.
     * @param usernames  the list of search usernames.
     * @return map of usernames to operation results with user name and user id from LDAP accounts.
     * @throws LdapException if unable to contact the LDAP server, or some authentication failed.
     */
    Map<String, OperationResult<LdapAccountInfo>> lookupLdapAccounts(UUID ldapInfoId,
                                                                     ArrayList<String> usernames)
                                                                     throws LdapException;

    /**
     * Get all roles assigned directly to the current user.
     *
     * @return all roles assigned directly to the current user.
     * @since 19.0.3
     */
    @Since("19.0.3")
    List<RoleInfo> getOwnRoles();
}
