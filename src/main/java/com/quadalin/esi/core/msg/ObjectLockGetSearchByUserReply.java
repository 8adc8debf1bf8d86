/*
 * Reply holding a map from UUID keys to lists of UUIDs; the constructor stores the map reference
 * unchanged and the getter returns it.
 */
package com.quadalin.esi.core.msg;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Class for message reply about search of user.
 */
public class ObjectLockGetSearchByUserReply {
	private static final long serialVersionUID = 7537677924212970327L;
	private final Map<UUID, List<UUID>> resourcesAndBranchs;
	public ObjectLockGetSearchByUserReply(Map<UUID, List<UUID>> resourcesAndBranchs) {
		this.resourcesAndBranchs = resourcesAndBranchs;
	}
	public Map<UUID, List<UUID>> getResourcesAndBranchs() {
		return resourcesAndBranchs;
	}
}
