/*
 * Session-scoped request carrying resource-and-branch pairs. Two public constructors accept a
 * LinkedList or an ArrayList, and both delegate to one private constructor taking List, which
 * stores the list without copying.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ResourceAndBranch;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class GetBranchInfosMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -6693434762850621343L;
	
	private final List<ResourceAndBranch> idsAndBranches;
	
	@Deprecated
	public GetBranchInfosMsg(UUID sessionID, LinkedList<ResourceAndBranch> resourcesAndBranches) {
		// Casting to List picks the private constructor; without the cast this call would resolve
		// to this same constructor, which Java rejects as a recursive constructor invocation.
		this(sessionID, (List<ResourceAndBranch>) resourcesAndBranches);
	}
	
	public GetBranchInfosMsg(UUID sessionID, ArrayList<ResourceAndBranch> resourcesAndBranches) {
		// The same cast routes the ArrayList form to the private constructor.
		this(sessionID, (List<ResourceAndBranch>) resourcesAndBranches);
	}

	private GetBranchInfosMsg(UUID sessionID, List<ResourceAndBranch> idsAndBranches) {
		super(sessionID);
		
		this.idsAndBranches = idsAndBranches;
	}

	public List<ResourceAndBranch> getResourcesAndBranches() {
		return idsAndBranches;
	}
}
