/*
 * Keeps its own copy of the permission UUIDs and hands out only a read-only view of it.
 */
package com.quadalin.esi.core.msg;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GetAffectedPermissionIDsReply {
	private static final long serialVersionUID = 4034801613264134575L;

	private final Set<UUID> permissionUUIDs;
	
	public GetAffectedPermissionIDsReply(Set<UUID> permissionUUIDs) {
		// A null input becomes an empty set, so the getter never returns null.
		if (permissionUUIDs == null) {
			this.permissionUUIDs = Collections.emptySet();
		} else {
			this.permissionUUIDs = new HashSet<UUID>(permissionUUIDs);
		}
	}
	
	public Set<UUID> getAffectedPermissionIDs() {
		return Collections.unmodifiableSet(permissionUUIDs);
	}

}
