/*
 * Holds an ArrayList of PermissionInfoImpl; the constructor stores that exact list, and the getter
 * returns it still typed as an ArrayList.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.PermissionInfoImpl;
import com.quadalin.esi.helper.annotation.Since;

import java.util.ArrayList;

public class GetEffectivePermissionInfosReply {
	
	@Since("19.0.2")
	private final ArrayList<PermissionInfoImpl> permissionInfos;
	
	public GetEffectivePermissionInfosReply(ArrayList<PermissionInfoImpl> permInfos) {
		this.permissionInfos = permInfos;
	}
	

	public ArrayList<PermissionInfoImpl> getPermissionInfos() {
		return permissionInfos;
	}

}
