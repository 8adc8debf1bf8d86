/*
 * Groups element IDs, each with its own property map, to lock within one resource and branch under
 * one lock type. A null type falls back to the default lock type name, OBJECTLOCK. The map is kept
 * as given, so size reflects any later change to it.
 */
package com.quadalin.esi.api.messages.locking;

import com.quadalin.esi.helper.a.b;

import java.util.Map;
import java.util.UUID;

public class LockTargetReduce {
	private final Map<UUID, Map<String, String>> lockElementIDs;
	private final UUID resourceID;
	private final UUID branchID;
	private final String type;

	public LockTargetReduce(UUID resourceID, UUID branchID, String type,
			Map<UUID, Map<String, String>> lockElementIDs) {
		b.a("resourceID", resourceID);
		b.a("branchID", branchID);
		b.a("lockElementIDs", lockElementIDs);

		this.resourceID = resourceID;
		this.branchID = branchID;
		if (type == null) {
			this.type = LockType.getDefault().toString();
		} else {
			this.type = type;
		}
		this.lockElementIDs = lockElementIDs;
	}

	public UUID getResourceID() {
		return this.resourceID;
	}

	public UUID getBranchID() {
		return this.branchID;
	}

	public String getLockType() {
		return this.type;
	}

	public Map<UUID, Map<String, String>> getLockElementIDs() {
		return this.lockElementIDs;
	}

	public int size() {
		return this.lockElementIDs.size();
	}
}
