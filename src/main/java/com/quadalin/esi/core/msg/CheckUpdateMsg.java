/*
 * Holds one IdAndRev as the dependee, a list of IdAndRev dependents and a target revision. The
 * dependee's ID also serves as the resource ID given to MsgWithResourceID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CheckUpdateMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -5335998956135745734L;
	private final IdAndRev dependeeResource;
	private final List<IdAndRev> dependentResources;
	private final long targetRevision;

	public CheckUpdateMsg(UUID sessionID, IdAndRev dependeeResource, ArrayList<IdAndRev> dependantResources,
			long targetRevision) {
		// dependeeResource must not be null, since getID is called on it while building the super
		// constructor's arguments.
		super(sessionID, dependeeResource.getID());
		this.dependeeResource = dependeeResource;
		// The constructor takes an ArrayList, but the field is typed List, so callers of the
		// getter see only List.
		this.dependentResources = dependantResources;
		this.targetRevision = targetRevision;
	}

	public IdAndRev getDependeeResource() {
		return this.dependeeResource;
	}

	public List<IdAndRev> getDependentResources() {
		return this.dependentResources;
	}

	public long getTargetRevision() {
		return this.targetRevision;
	}
}
