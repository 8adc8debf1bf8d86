/*
 * Event message that adds one ProtectedObjectInfoImpl, stored without a null check, to the message
 * ID and user ID that UserRelatedMsg keeps.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ProtectedObjectInfoImpl;

import java.util.UUID;

public class AddOwnerEventMsg extends UserRelatedMsg{
	private static final long serialVersionUID = -8718022764917640130L;
	private ProtectedObjectInfoImpl object;
	
	public AddOwnerEventMsg(UUID msgId, String userId, ProtectedObjectInfoImpl object) {
		super(msgId, userId);
		this.object = object;
	}

	public ProtectedObjectInfoImpl getObject() {
		return object;
	}
}
