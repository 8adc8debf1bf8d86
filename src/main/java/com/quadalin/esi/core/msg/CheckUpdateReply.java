/*
 * Returns a target revision and a map from IdAndRev keys to lists of IncomingReference entries,
 * both exactly as given. The map is neither copied nor checked, so a null or empty map reaches
 * getDependentResourceMap.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.core.msg.info.impl.IncomingReference;

import java.util.List;
import java.util.Map;

public class CheckUpdateReply {
	private static final long serialVersionUID = -6902830221647053347L;
	private final long targetRevision;
	private final Map<IdAndRev, List<IncomingReference>> dependentResourceMap;

	public CheckUpdateReply(long targetRevision, Map<IdAndRev, List<IncomingReference>> dependentResourceMap) {
		this.targetRevision = targetRevision;
		this.dependentResourceMap = dependentResourceMap;
	}

	public long getTargetRevision() {
		return this.targetRevision;
	}

	public Map<IdAndRev, List<IncomingReference>> getDependentResourceMap() {
		return this.dependentResourceMap;
	}
}
