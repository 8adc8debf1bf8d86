/*
 * Reply that keeps a private copy of the role list and hands out copies.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to GetAllRolesMsg message.
 *
 */
public class GetAllRolesReply {

	private static final long serialVersionUID = -845242044714940684L;
	/**
	 * Never null after construction, since both constructor branches assign a new list.
	 */
	private List<RoleInfoImpl> roles;

	public GetAllRolesReply(ArrayList<RoleInfoImpl> roleList) {
		// Null becomes an empty list, so getRoles never returns null.
		if (roleList == null) {
			this.roles = new ArrayList<RoleInfoImpl>();
		} else {
			this.roles = new ArrayList<RoleInfoImpl>(roleList);
		}
	}

	/**
	 * @return a copy of all roles
	 */
	public List<RoleInfoImpl> getRoles() {
		return new ArrayList<RoleInfoImpl>(this.roles);
	}
}
