/*
 * Wraps a Transaction together with a session ID, and takes the resource ID from the transaction
 * itself, so the two can't disagree.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.Transaction;

import java.util.UUID;

public class AbortCommitMsg extends MsgWithResourceID {

	private static final long serialVersionUID = -6724756312640933150L;
	private final Transaction tx;

	public AbortCommitMsg(UUID sessionID, Transaction tx) {
		// tx must not be null, because getResourceID is called on it before the field is set; a
		// null throws NullPointerException.
		super(sessionID, tx.getResourceID());
		this.tx = tx;
	}

	public Transaction getTransaction() {
		return this.tx;
	}
}
