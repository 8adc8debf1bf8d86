/*
 * Lists element IDs to unlock within one resource and branch. The IDs are copied into a new
 * ArrayList, so later changes to the caller's collection do not show here, and duplicates and
 * order are kept as the collection yields them.
 */
package com.quadalin.esi.api.messages.locking;

import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class UnlockTargetReduce {
	private List<UUID> esiObjectIDs;
	private final UUID resourceID;
	private final UUID branchID;

	public UnlockTargetReduce(UUID resourceID, UUID branchID,
			Collection<UUID> esiObjectIDs) {
		b.a("resourceID", resourceID);
		b.a("branchID", branchID);
		b.a("esiObjectIDs", esiObjectIDs);
		b.a(esiObjectIDs);

		this.resourceID = resourceID;
		this.branchID = branchID;
		this.esiObjectIDs = new ArrayList<>(esiObjectIDs);
	}

	public List<UUID> getEsiObjectIDs() {
		return this.esiObjectIDs;
	}

	public UUID getResourceID() {
		return this.resourceID;
	}

	public UUID getBranchID() {
		return this.branchID;
	}

	public int size() {
		return this.esiObjectIDs.size();
	}
}
