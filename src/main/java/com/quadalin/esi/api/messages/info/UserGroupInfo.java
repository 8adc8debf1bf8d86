/*
 * Describes a user group as an immutable record: id, name, description, realm, creation and
 * modification dates, member usernames and role assignments. Every field is set once in the full
 * constructor; the short constructor delegates to it with both dates set to the current time. The
 * sets and dates are kept as the references supplied, so changes the caller makes to them show
 * through the getters.
 */
package com.quadalin.esi.api.messages.info;

import com.quadalin.esi.helper.annotation.Since;

import java.util.Date;
import java.util.Set;
import java.util.UUID;

public class UserGroupInfo
{
    private final UUID id;
    private final String name;
    private final String description;
    private final String realm;
    @Since("19.0.3")
    private final Date createdDate;
    @Since("19.0.3")
    private final Date modifiedDate;
    private final Set<String> usernames;
    private final Set<? extends RoleAssignmentInfo> roleAssignments;

    public UserGroupInfo(UUID id, String name, String description, String realm,
            Set<String> usernames, Set<? extends RoleAssignmentInfo> roleAssignments)
    {
        // Two separate Date objects, both the current time, fill the modifiedDate and createdDate
        // slots in that order.
        this(id, name, description, realm, new Date(), new Date(), usernames, roleAssignments);
    }

    /**
     * The modified date comes before the created date in this parameter list, the reverse of the
     * field order, so callers who swap them get the dates exchanged with no error.
     */
    public UserGroupInfo(UUID id, String name, String description, String realm,
            Date modifiedDate, Date createdDate, Set<String> usernames, Set<? extends RoleAssignmentInfo> roleAssignments)
    {
        this.id = id;
        this.name = name;
        this.description = description;
        this.realm = realm;
        this.createdDate = createdDate;
        this.modifiedDate = modifiedDate;
        this.usernames = usernames;
        this.roleAssignments = roleAssignments;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getRealm()
    {
        return realm;
    }

    public Set<String> getUsernames()
    {
        return usernames;
    }

    public Set<? extends RoleAssignmentInfo> getRoleAssignments()
    {
        return roleAssignments;
    }
    
    public UUID getID() {
		return id;
	}

	@Since("19.0.3")
    public Date getModifiedDate()
    {
        return modifiedDate;
    }

    @Since("19.0.3")
    public Date getCreatedDate()
    {
        return createdDate;
    }
}
