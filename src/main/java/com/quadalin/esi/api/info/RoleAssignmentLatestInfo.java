package com.quadalin.esi.api.info;

import com.quadalin.esi.api.messages.rbac.RoleAssigneeType;

import java.util.List;
import java.util.UUID;

/**
 * One role granted to one assignee over several resources. Here getDate is a long, not a Date as
 * in the other info types.
 */
public interface RoleAssignmentLatestInfo {

    /**
     * @return role assignment resource ids.
     */
    public List<UUID> getResourceIDs();

    /**
     * @return role id.
     */
    public UUID getRoleID();

    /**
     * @return assignee id.
     */
    public UUID getAssigneeID();

    /**
     * @return assignee full name.
     */
    public String getAssignee();

    /**
     * @return assignee type.
     * @see RoleAssigneeType
     */
    public RoleAssigneeType getAssigneeType();

    /**
     * @return granted date.
     */
    public long getDate();

    /**
     * @return role granted by user.
     */
    public AuthorInfo getGrantedBy();

}
