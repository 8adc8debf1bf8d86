/*
 * Request carrying a stream UUID, a topic string and an array of keys beside the message ID; it
 * extends core.msg.base.MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class RequestReceivedStreamMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 8351027149573397681L;
	private UUID streamId;
	private String topic;
	private Object[] keys;

	public RequestReceivedStreamMsg(UUID msgId, UUID streamId, String topic, Object[] keys) {
		super(msgId);
		this.streamId = streamId;
		this.topic = topic;
		this.keys = keys;
	}

	public String getTopic() {
		return topic;
	}

	/**
	 * Returns the very array given to the constructor, not a copy, so edits made by either side
	 * show through.
	 */
	public Object[] getKeys() {
		return keys;
	}

	public UUID getStreamId() {
		return streamId;
	}
}
