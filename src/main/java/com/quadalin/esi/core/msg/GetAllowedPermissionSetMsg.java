/*
 * Request mapping string keys to sets of UUIDs, copied on entry and exposed read-only.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class GetAllowedPermissionSetMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -731760292766166038L;
	private Map<String, Set<UUID>> objectIDs;

	public GetAllowedPermissionSetMsg(UUID sessionID, Map<String, Set<UUID>> objectIDs) {
		super(sessionID);
		// Shallow copy: the map is new but each Set value is shared with the caller; a null map
		// throws NullPointerException here.
		this.objectIDs = new HashMap<String, Set<UUID>>(objectIDs);
	}
	
	public Map<String, Set<UUID>> getObjectIDs() {
		return Collections.unmodifiableMap(this.objectIDs);
	}
}
