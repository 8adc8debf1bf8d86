/*
 * Reply carrying a stream UUID and an Exception side by side, each returned unchanged.
 */
package com.quadalin.esi.core.msg;

import java.util.UUID;

public class RequestStreamReply {
	
	private static final long serialVersionUID = -8454903521477834495L;
	private final UUID streamID;
	private final Exception exception;
	
	/**
	 * The constructor accepts any combination, including both null, so nothing here requires
	 * exactly one of the two to be set.
	 */
	public RequestStreamReply(UUID streamID, Exception exception) {
		this.streamID=streamID;
		this.exception=exception;
	}

	public UUID getStreamID() {
		return this.streamID;
	}
	
	public Exception getException() {
		return this.exception;
	}
}
