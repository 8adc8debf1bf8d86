/*
 * Like RequestReceivedStreamMsg, carries a stream UUID, a topic and a key array beside the message
 * ID, plus an int totalIndex; all are stored without checks.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class RequestSentStreamMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 4012840955456265207L;
	private UUID streamId;
	private String topic;
	private Object[] keys;
	private int totalIndex;

	public RequestSentStreamMsg(UUID msgId, UUID streamId, String topic, Object[] keys, int totalIndex) {
		super(msgId);
		this.streamId = streamId;
		this.topic = topic;
		this.keys = keys;
		this.totalIndex = totalIndex;
	}

	public String getTopic() {
		return topic;
	}

	/**
	 * Returns the array passed to the constructor itself, not a copy, so edits to it change this
	 * message's keys.
	 */
	public Object[] getKeys() {
		return keys;
	}

	public int getTotalIndex() {
		return totalIndex;
	}

	public UUID getStreamId() {
		return streamId;
	}
}
