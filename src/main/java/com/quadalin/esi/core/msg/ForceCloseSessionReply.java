package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * The reply for forceCloseSession.
 *
 */
public class ForceCloseSessionReply {
	private final static long serialVersionUID = 6211421949592314997L;

	private UUID closedSessionID;
	/**
	 * The closed session UUID is echoed so the reply can be matched to the session named in the
	 * request. success tells whether it closed.
	 */
	private boolean success;

	public ForceCloseSessionReply(UUID closedSessionID, boolean success) {		
		this.closedSessionID = closedSessionID;
		this.success = success;
	}

	/**
	 * Gets the UUID  of the session that was requested to be closed.
	 * 
	 * @return UUID of the session
	 */
	public UUID getClosedSessionID() {
		return closedSessionID;
	}

	/**
	 * Returns if the selected session has been closed
	 * 
	 * @return true if the selected session has been closed
	 */
	public boolean isSuccess() {
		return success;
	}	
}
