package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * The request for all branches info of selected resource.
 *
 */
public class GetAllBranchesMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -2982285522025294309L;

	/**
	 * Creates the get all Branches message with the specified parameters.
	 *     
	 * @param sessionID UUID of the session
	 * @param resourceID resource ID
	 */
	public GetAllBranchesMsg(UUID sessionID, UUID resourceID) {
		super(sessionID, resourceID);
	}

}
