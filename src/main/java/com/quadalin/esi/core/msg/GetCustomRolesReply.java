/*
 * Holds a list of RoleInfoImpl with copying on both sides: the constructor copies its input and
 * turns null into an empty list.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.RoleInfoImpl;
import com.quadalin.esi.helper.annotation.Since;

import java.util.ArrayList;
import java.util.List;

public class GetCustomRolesReply {
	@Since("19.0.2")
	private List<RoleInfoImpl> roles;

	public GetCustomRolesReply(ArrayList<RoleInfoImpl> roles) {
		if (roles == null) {
			this.roles = new ArrayList<>();
		}
		else {
			this.roles = new ArrayList<>(roles);
		}
	}

	public List<RoleInfoImpl> getRoles() {
		// Each call builds a new list, so a caller that clears it leaves the stored roles
		// untouched, although the role objects inside are shared.
		return new ArrayList<>(roles);
	}
	
}
