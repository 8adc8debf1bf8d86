package com.quadalin.esi.api.info;

import com.quadalin.esi.api.messages.info.RoleAssignmentInfo;
import com.quadalin.esi.helper.annotation.Since;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A user account. getRoleAssignment returns null when the role ID is absent, so callers must
 * check. When isExternal is true the user authenticates over LDAP and getRealm names the realm.
 * isRemoved is a logical flag separate from isEnabled, so a disabled user is not a removed one.
 */
public interface UserInfo {

    /**
     * @return the unique name of a user.
     */
    public String getUserName();

    /**
     * @return a user password.
     */
    public String getPassword();

    /**
     * @return a user account enable state.
     */
    public boolean isEnabled();

    /**
     * @return a map of key-value string pairs, contains other attributes.
     */
    public Map<String, String> getOtherAttributes();

    /**
     * @return set of roles.
     * @see RoleAssignmentInfo
     */
    public Set<RoleAssignmentInfo> getRoleAssignments();

    /**
     * If a set of roles does not contain a role identified by its id, this method returns null.
     *
     * @param roleID role identifier.
     * @return a role assignment.
     * @see RoleAssignmentInfo
     */
    public RoleAssignmentInfo getRoleAssignment(UUID roleID);

    /**
     * @return last login date.
     */
    public Date getLastLoginDate();

    /**
     * Get the modification date of the user object. It is the date when the user object was
     * modified the latest.
     *
     * @return modification date.
     */
    @Since("19.0.3")
    public Date getModifiedDate();

    /**
     * Get the created date of the user object.
     *
     * @return created date.
     */
    @Since("19.0.3")
    public Date getCreatedDate();

    /**
     * @return the state whether the user should be authenticated over LDAP or Database.
     */
    public boolean isExternal();

    /**
     * Return realm name for user if it is external (LDAP) user.
     *
     * @return realm name.
     */
    public String getRealm();

    /**
     * @return the state whether the data is logically removed.
     */
    @Since("19.0.3")
    public boolean isRemoved();
}
