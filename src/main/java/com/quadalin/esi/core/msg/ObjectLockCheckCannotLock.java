/*
 * Asks which of a list of objects a user cannot lock on one branch of a resource. All three inputs
 * are validated in the order branchID, username, list before assignment, and the list is kept by
 * reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.List;
import java.util.UUID;

/**
 * Class for check master locks (cannot lock) message.
 */
public class ObjectLockCheckCannotLock extends MsgWithResourceID {
	private static final long serialVersionUID = -6968694688526517222L;
	private final String username;
	private final List<UUID> esiObjectIDs;
	private final UUID branchID;

	public ObjectLockCheckCannotLock(UUID sessionID, UUID resourceID, UUID branchID, String username, List<UUID> esiObjectIDs) {
		super(sessionID, resourceID);
		Validation.check("branchID", branchID);
		Validation.check("username", username);
		Validation.check("List of esi object ID", esiObjectIDs);
		// The list is checked once with a label and once through the single-argument overload.
		Validation.check(esiObjectIDs);
		this.branchID = branchID;
		this.username = username;
		this.esiObjectIDs = esiObjectIDs;
	}

	public String getUsername() {
		return username;
	}

	public List<UUID> getObjectIDs() {
		return esiObjectIDs;
	}

	public UUID getBranchID() {
		return branchID;
	}
}
