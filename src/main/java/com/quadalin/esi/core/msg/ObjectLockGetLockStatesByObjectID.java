/*
 * Requests lock states for a given list of object IDs on one branch of a resource. The list goes
 * through both Validation.check overloads before it is stored, and getObjectIDs returns that same
 * list reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.List;
import java.util.UUID;

/**
 * Class for message requesting lock states of the given objects in a branch.
 */
public class ObjectLockGetLockStatesByObjectID extends MsgWithResourceID {
	private static final long serialVersionUID = 5440211544962892071L;
	private final List<UUID> objectIDs;
	private final UUID branchID;
	public ObjectLockGetLockStatesByObjectID(UUID sessionID, UUID resourceID, UUID branchID, List<UUID> objectIDs) {
		super(sessionID, resourceID);
		this.branchID = branchID;
		Validation.check("List of esi object ID", objectIDs);
        Validation.check(objectIDs);
        this.objectIDs = objectIDs;
	}
	public List<UUID> getObjectIDs() {
	    return objectIDs;
	}
	public UUID getBranchID() {
	    return branchID;
	}
}
