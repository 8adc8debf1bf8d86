/*
 * Requests one frame of a stored blob for a session; the frame index is an int stored without
 * range checks, and both values are returned exactly as given.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Class for reading a frame of a blob.
 */
public class ReadBlobMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -3628928608074423226L;
	private final UUID id;
	private final int frame;
	
	public ReadBlobMsg(UUID sessionID, UUID id, int frame) {
		super(sessionID);
		this.id = id;
		this.frame = frame;
	}
	
	public UUID getID() {
		return id;
	}
	
	public int getFrame() {
		return frame;
	}
}
