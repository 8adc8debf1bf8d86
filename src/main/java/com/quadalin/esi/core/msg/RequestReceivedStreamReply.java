/*
 * Reply holding a single actor path string, stored as given and returned unchanged by
 * getActorPath.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

public class RequestReceivedStreamReply implements IMessage{
	private static final long serialVersionUID = 3831884801597856474L;
	private String actorPath;
	
	public RequestReceivedStreamReply(String actorPath){
		this.actorPath = actorPath;
	}

	public String getActorPath() {
		return actorPath;
	}
}
