/*
 * Session-scoped request carrying a list of blob IDs, stored and returned as the same instance
 * without copying or null checks.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.List;
import java.util.UUID;

public class GetBlobInfoListMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -8703023137970721366L;
	private final List<UUID> blobIDList;

	public GetBlobInfoListMsg(UUID sessionID, List<UUID> blobIDList) {
		super(sessionID);
		this.blobIDList = blobIDList;
	}

	public List<UUID> getBlobIDList() {
		return blobIDList;
	}
}
