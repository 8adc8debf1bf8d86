package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.EndCommitInfo;
import com.quadalin.esi.core.msg.info.Transaction;

import java.util.UUID;

/**
 * The end of execute Commit command message.
 *
 */
public class EndCommitMsg extends MsgWithResourceID {
	private static final long serialVersionUID = 2581331511471992574L;

	private Transaction tx;
	private EndCommitInfo endCommitInfo;
	
	/**
	 * Creates the end commit message with the specified parameters. 
	 *     
	 * @param sessionId UUID of the session
	 * @param commitTrans commit transaction to the end.
	 * @param endCommitInfo the information required to end of the commit.
	 */
	public EndCommitMsg(UUID sessionId, Transaction commitTrans, EndCommitInfo endCommitInfo) {
		// The resource UUID is read from the transaction, which keeps the message and transaction
		// resources equal. A null commitTrans throws here, before any field is set.
		super(sessionId,commitTrans.getResourceID());
		this.tx = commitTrans;
		this.endCommitInfo = endCommitInfo;
	}

	/**
	 * Gets the Transaction of the Commit.
	 * 
	 * @return the Transaction
	 */
	public Transaction getCommitTrans() {
		return tx;
	}

	/**
	 * Gets the EndCommitInfo.
	 * 
	 * @return the EndCommitInfo
	 */
	public EndCommitInfo getEndCommitInfo() {
		return endCommitInfo;
	}	
}
