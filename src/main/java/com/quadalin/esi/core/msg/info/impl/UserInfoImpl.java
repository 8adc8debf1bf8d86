/*
 * Carries the data of one user account as it was given to the constructor. That covers the name
 * and password, the enabled and removed flags, extra attributes, role assignments, the last login,
 * modification and creation dates, and whether the user is external, with the realm. Each getter
 * returns its field unchanged. The only logic is getRoleAssignment, which searches the assignment
 * set by role ID.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.UserInfo;
import com.quadalin.esi.api.messages.info.RoleAssignmentInfo;
import com.quadalin.esi.helper.annotation.Since;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A user account with its role assignments. External users come from the LDAP realm named here.
 */
public class UserInfoImpl implements UserInfo {

    private final String userName;
    private final String password;
    private final boolean enabled;
    private final Map<String, String> otherAttributes;
    private final Set<RoleAssignmentInfo> roleAssignments;
    private final Date lastLoginDate;
    @Since("19.0.3")
    private final Date modifiedDate;
    @Since("19.0.3")
    private final Date createdDate;
    private final boolean external;
    /**
     * Returned as given, whatever the external flag says; nothing here checks that the two agree.
     */
    private final String realm;
    @Since("19.0.3")
    private final boolean removed;

    public UserInfoImpl(String userName, String password, boolean enabled, Map<String, String> otherAttributes,
            Set<RoleAssignmentInfo> roleAssignments, Date lastLoginDate, Date modifiedDate, Date createdDate,
            boolean external, String realm, boolean removed) {
        this.userName = userName;
        this.password = password;
        this.enabled = enabled;
        // The attribute map and the assignment set are kept as passed, not copied, so the caller's
        // later edits are visible through the getters.
        this.otherAttributes = otherAttributes;
        this.roleAssignments = roleAssignments;
        this.lastLoginDate = lastLoginDate;
        this.modifiedDate = modifiedDate;
        this.createdDate = createdDate;
        this.external = external;
        this.realm = realm;
        this.removed = removed;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public Map<String, String> getOtherAttributes() {
        return otherAttributes;
    }

    @Override
    public Set<RoleAssignmentInfo> getRoleAssignments() {
        return roleAssignments;
    }

    /**
     * @return the assignment of the given role, or null if the user has none
     */
    @Override
    public RoleAssignmentInfo getRoleAssignment(UUID roleID) {
        // This is a linear scan in the set's iteration order. If two assignments share a role ID,
        // the first one met is returned. A null assignment set throws NullPointerException.
        for (RoleAssignmentInfo assignment : roleAssignments) {
            // A null roleID matches nothing and so ends in null. An assignment whose own role ID
            // is null throws NullPointerException.
            if (assignment.getRoleID().equals(roleID)) {
                return assignment;
            }
        }
        return null;
    }

    @Override
    public Date getLastLoginDate() {
        return lastLoginDate;
    }

    @Override
    public Date getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public boolean isExternal() {
        return external;
    }

    @Override
    public String getRealm() {
        return realm;
    }

    @Override
    public boolean isRemoved() {
        return removed;
    }
}
