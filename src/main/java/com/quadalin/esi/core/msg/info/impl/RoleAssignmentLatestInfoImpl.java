/*
 * Describes the latest assignment of a role: the resources involved, the assignment and role ids,
 * who is assigned and of what assignee type, a date as a long, and who granted it. The two
 * constructors differ only in how the assignee is given, by UUID or by name, and each leaves the
 * other field null. The name can be filled in later through setAssignee.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.AuthorInfo;
import com.quadalin.esi.api.info.RoleAssignmentLatestInfo;
import com.quadalin.esi.api.messages.rbac.RoleAssigneeType;

import java.util.List;
import java.util.UUID;

public class RoleAssignmentLatestInfoImpl implements RoleAssignmentLatestInfo{

    private final List<UUID> resourceIDs;
    private final UUID roleID;
    private UUID assigneeID;
    private String assignee;
    private final long date;
    private final AuthorInfo grantedBy;
    private final RoleAssigneeType assigneeType;
    private final UUID roleAssignmentID;

    /**
     * The assignee name stays null here until setAssignee is called.
     */
    public RoleAssignmentLatestInfoImpl(List<UUID> resourceIDs, UUID roleAssignmentID, UUID roleID, UUID assigneeID, RoleAssigneeType assigneeType, long date, AuthorInfo grantedBy) {
        // The list is stored as passed, not copied, and getResourceIDs returns this same list, so
        // any change by the caller is shared.
        this.resourceIDs = resourceIDs;
        this.roleAssignmentID = roleAssignmentID;
        this.roleID = roleID;
        this.assigneeID = assigneeID;
        this.assigneeType = assigneeType;
        this.date = date;
        this.grantedBy = grantedBy;
    }

    /**
     * assigneeID stays null with this constructor.
     */
    public RoleAssignmentLatestInfoImpl(List<UUID> resourceIDs, UUID roleAssignmentID, UUID roleID, String assignee, RoleAssigneeType assigneeType, long date, AuthorInfo grantedBy) {
        this.resourceIDs = resourceIDs;
        this.roleAssignmentID = roleAssignmentID;
        this.roleID = roleID;
        this.assignee = assignee;
        this.assigneeType = assigneeType;
        this.date = date;
        this.grantedBy = grantedBy;
    }

    /**
     * This is the only setter; every other field is either final or set only in a constructor.
     */
    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public List<UUID> getResourceIDs() { return resourceIDs; }

    public RoleAssigneeType getAssigneeType() {
        return assigneeType;
    }

    public UUID getRoleID() {
        return roleID;
    }

    public UUID getAssigneeID() {
        return assigneeID;
    }

    public String getAssignee() {
        return assignee;
    }

    public long getDate() {
        return date;
    }

    public AuthorInfo getGrantedBy() {
        return grantedBy;
    }

    public UUID getRoleAssignmentID() { return roleAssignmentID; }


}
