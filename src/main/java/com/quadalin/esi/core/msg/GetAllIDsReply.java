/*
 * Reply wrapping a list of UUIDs; the list is stored and returned as the same instance, without
 * copying.
 */
package com.quadalin.esi.core.msg;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetAllIDsReply {

	private static final long serialVersionUID = 1296230890180551555L;
	private List<UUID> ids;

	public GetAllIDsReply(ArrayList<UUID> ids) {
		this.ids = ids;
	}

	public List<UUID> getIDs() {
		return ids;
	}
}
