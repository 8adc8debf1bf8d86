/*
 * Request scoped to a session and a resource that names a revision span and a collection of object
 * IDs; each instance also gets its own random message ID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.Collection;
import java.util.UUID;

public class GetChangedEObjectsMsg extends MsgWithResourceID {

	private static final long serialVersionUID = -4044668952482081219L;
	private final long fromRevision;
	private final long toRevision;
	private final Collection<UUID> eObjectIDs;
	private final UUID id;

	/**
	 * Creates new instance with a fresh random message ID.
	 */
	public GetChangedEObjectsMsg(UUID sessionID, UUID resourceID, long fromRevision, long toRevision,
			Collection<UUID> eObjectIDs) {
		super(sessionID, resourceID);
		this.fromRevision = fromRevision;
		this.toRevision = toRevision;
		// Kept by reference; the final field fixes which collection is held, not its contents.
		this.eObjectIDs = eObjectIDs;
		// Drawn once per construction, so two messages built with equal arguments still differ in
		// getID.
		this.id = UUID.randomUUID();
	}

	public long getFromRevision() {
		return this.fromRevision;
	}

	public long getToRevision() {
		return this.toRevision;
	}

	public Collection<UUID> getEObjectIds() {
		return this.eObjectIDs;
	}

	public UUID getID() {
		return this.id;
	}
}
