/*
 * Reply wrapping role assignment infos, replacing null with an empty list.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.RoleAssignmentLatestInfo;

import java.util.Collections;
import java.util.List;

public class GetAssignedRoleAssigmnentsReply {
	private static final long serialVersionUID = -7777858847329999665L;
	private final List<RoleAssignmentLatestInfo> roleAssignmentLatestInfos;

	public GetAssignedRoleAssigmnentsReply(List<RoleAssignmentLatestInfo> roleAssignmentLatestInfos) {
		// Collections.emptyList is immutable, so callers cannot add to the result when null was
		// passed; a non-null list is kept by reference.
		if (roleAssignmentLatestInfos == null) {
			this.roleAssignmentLatestInfos = Collections.emptyList();
		} else {
			this.roleAssignmentLatestInfos = roleAssignmentLatestInfos;
		}
	}

	public List<RoleAssignmentLatestInfo> getAssignedRoleAssigmnents() {
		return this.roleAssignmentLatestInfos;
	}
}
