/*
 * Request object built on MsgWithResourceID. It carries a requested revision, a last loaded
 * revision, a PreloadingPolicyImpl and a collection of EObject UUIDs, together with an identifier
 * that the object makes for itself. The collection and the policy object are stored by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.preload.PreloadingPolicyImpl;

import java.util.Collection;
import java.util.UUID;

public class GetEObjectsMsg extends MsgWithResourceID {

	public GetEObjectsMsg(UUID sessionID, UUID resourceID, long requestedRev, long lastLoadedRev,
			PreloadingPolicyImpl preloadingPolicy, Collection<UUID> eObjectIDs) {
		super(sessionID, resourceID);
		this.requestedRev = requestedRev;
		this.lastLoadedRev = lastLoadedRev;
		this.eObjectIDs = eObjectIDs;
		this.preloadingPolicy = preloadingPolicy;
		// The ID comes from no parameter: each construction draws a new random UUID. Two messages
		// built from identical arguments therefore still have different IDs.
		this.id = UUID.randomUUID();
	}

	private static final long serialVersionUID = 1L;

	private final long requestedRev;
	
	private final long lastLoadedRev;

	private final Collection<UUID> eObjectIDs;

	private final PreloadingPolicyImpl preloadingPolicy;

	private final UUID id;

	public long getRequestedRevision() {
		return requestedRev;
	}
	
	public long getLastLoadedRevision() {
		return lastLoadedRev;
	}
	
	public Collection<UUID> getEObjectIds() {
		return eObjectIDs;
	}

	public PreloadingPolicyImpl getPreloadingPolicy() {
		return preloadingPolicy;
	}

	public UUID getID() {
		// Returns the UUID generated in the constructor; it stays the same for the life of the
		// object.
		return id;
	}

}
