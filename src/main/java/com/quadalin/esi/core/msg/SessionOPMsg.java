/*
 * Immutable message pairing a UUID with a map from UUIDs to lists of untyped objects. The map is
 * stored and returned by reference, so neither the map nor its lists are copied.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SessionOPMsg implements IMessage {
	private static final long serialVersionUID = 443891999001782873L;
	private final UUID id;
	private final Map<UUID, List<Object>> sessionOPMap;
	
	public SessionOPMsg(UUID id, Map<UUID, List<Object>> sessionOPMap){
		this.id = id;
		this.sessionOPMap = sessionOPMap;
	}

	public UUID getID() {
		return id;
	}

	public Map<UUID, List<Object>> getSessionOPMap() {
		return sessionOPMap;
	}
	
}
