/*
 * Request object built on MsgWithResourceID that pairs one revision with a collection of EObject
 * UUIDs.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.Collection;
import java.util.UUID;

public class GetExistingEObjectsMsg extends MsgWithResourceID {

	public GetExistingEObjectsMsg(UUID sessionID, UUID resourceID, long revision, Collection<UUID> eObjectIDs) {
		super(sessionID, resourceID);
		this.revision = revision;
		this.eObjectIDs = eObjectIDs;
	}

	private static final long serialVersionUID = -6176158402595944938L;

	/**
	 * This single revision applies to every ID in the collection; the collection is kept by
	 * reference.
	 */
	private final long revision;

	private final Collection<UUID> eObjectIDs;

	public long getRevision() {
		return revision;
	}

	public Collection<UUID> getEObjectIDs() {
		return eObjectIDs;
	}

}
