/*
 * Role message with two modes: an explicit list of protected objects, or all objects via the
 * three-argument constructor. In that mode getProtectedObjects throws, so isAllProtectedObjects
 * must be checked first.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UnAssignRoleAssignmentMsg extends RoleRelatedMsg {

	private static final long serialVersionUID = -8802897981697570462L;
	
	private boolean allObject = false;
	
	public UnAssignRoleAssignmentMsg(UUID sessionID, String userName, UUID roleID) {
		this( sessionID, userName, roleID, new ArrayList<ProtectedObjectInfo>() );
		// The flag is set only after this(...) returns, because the field initializer setting it
		// to false runs inside the delegated constructor; the empty list is copied there.
		allObject = true;
	}
	
	public UnAssignRoleAssignmentMsg(UUID sessionID, String userName, UUID roleID,
			ArrayList<ProtectedObjectInfo> protectedObjects) {
		super(sessionID, userName, roleID, protectedObjects);
	}
	
	public boolean isAllProtectedObjects() {
		return allObject;
	}
	
	@Override
	public List<ProtectedObjectInfo> getProtectedObjects() {
		// The EsiException is caught and rethrown unchanged, so it reaches the caller as if thrown
		// directly.
		try {
			if(allObject) {
				throw new EsiException("Unsupported Operation.");
			}
		} catch (EsiException e) {
			throw e;
		}
		return super.getProtectedObjects();
	}

}
