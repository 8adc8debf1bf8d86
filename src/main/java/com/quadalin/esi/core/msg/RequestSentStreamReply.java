/*
 * Reply bundling an actor path, an int totalIndex and an untyped requiredObject; all three are
 * stored as given and returned unchanged, with no null checks.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

public class RequestSentStreamReply implements IMessage{
	private static final long serialVersionUID = -8454903521477834495L;
	private String actorPath;
	private int totalIndex;
	/**
	 * Typed as Object, so callers must cast the value they get back.
	 */
	private Object requiredObject;
	
	public RequestSentStreamReply(String actorPath, int totalIndex, Object requiredObject){
		this.actorPath = actorPath;
		this.totalIndex = totalIndex;
		this.requiredObject = requiredObject;
	}
	
	public String getActorPath() {
		return actorPath;
	}

	public int getTotalIndex() {
		return totalIndex;
	}
	
	public Object getRequiredObject() {
		return requiredObject;
	}
}
