package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * The end execute of the Blob to the resource.
 *
 */
public class EndBlobMsg extends MsgWithResourceID {
	private final static long serialVersionUID = 7742532188983881053L;

	private UUID id;
	
	/**
	 * Creates the end blob message with the specified parameters.
	 *     
	 * @param sessionId UUID of the session
	 * @param resourceId UUID of the resource
	 * @param blobID blob ID
	 */
	public EndBlobMsg(UUID sessionId, UUID resourceId,UUID blobID) {
		super(sessionId,resourceId);
		this.id = blobID;
	}

	/**
	 * Gets the blob identifier.
	 * 
	 * @return blob identifier
	 */
	public UUID getID() {
		return id;
	}	
}
