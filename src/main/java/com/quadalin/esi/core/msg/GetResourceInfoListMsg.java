/*
 * Request object that holds a session ID and a list of resource UUIDs.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetResourceInfoListMsg extends MsgWithSessionID {

	public GetResourceInfoListMsg(UUID sessionID, ArrayList<UUID> ids) {
		super(sessionID);
		// The constructor parameter ids is stored as resourceIDs by reference, with no copy or
		// null check.
		this.resourceIDs = ids;
	}

	private static final long serialVersionUID = 8842612487831795593L;

	private List<UUID> resourceIDs;

	public List<UUID> getResourceIDs() {
		return resourceIDs;
	}

}
