package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * The GetAllRoleMsg represents the client request to receive list of the
 * internal roles from the server.
 *
 */
public class GetAllRolesMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -845242044714940684L;
	/**
	 * Read through isPredefined. The field and getter names differ, so search for both when
	 * changing it.
	 */
	private boolean includeOnlyPredefined;

	public GetAllRolesMsg(UUID sessionID, boolean includeOnlyPredefined) {
		super(sessionID);
		this.includeOnlyPredefined = includeOnlyPredefined;
	}

	/**
	 * @return true if only predefined roles are requested, else false
	 */
	public boolean isPredefined() {
		return includeOnlyPredefined;
	}
}
