/*
 * Reply to a commit start that holds a Transaction, a map from URI strings to UUIDs and a list of
 * missing blob UUIDs. The transaction goes to b.a before it is assigned; the map and the list are
 * stored unchecked and returned by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.Transaction;
import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BeginCommitReply {
	private static final long serialVersionUID = 1L;
	private final Transaction tx;
	private final Map<String, UUID> uriToIdMap;
	private final List<UUID> missingBlobIDs;

	/**
	 * Deprecated, and the only constructor, so every reply is built through it.
	 */
	@Deprecated
	public BeginCommitReply(Transaction tx, Map<String, UUID> uriToIdMap, ArrayList<UUID> missingBlobIDs) {
		b.a("tx", tx);
		this.tx = tx;
		this.uriToIdMap = uriToIdMap;
		this.missingBlobIDs = missingBlobIDs;
	}

	public Transaction getCommitTrans() {
		return this.tx;
	}

	public Map<String, UUID> getUriToIdMap() {
		return this.uriToIdMap;
	}

	public List<UUID> getMissingBlobIDs() {
		return this.missingBlobIDs;
	}
}
