/*
 * Reply to an eClass query carrying the matching object IDs for a session; the constructor takes
 * an ArrayList, but the field and getter expose it only as a List and return the same reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Class for reply from querying using eClasses
 */
public class QueryByEClassReply extends MsgWithSessionID {
	private static final long serialVersionUID = -8885637677938556422L;
	private final List<UUID> objectIDs;

	public QueryByEClassReply(UUID sessionID, ArrayList<UUID> objectIDs) {
		super(sessionID);
		this.objectIDs = objectIDs;			
	}

	public List<UUID> getObjectIDs() {
		return objectIDs;
	}
}
