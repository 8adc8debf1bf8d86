/*
 * Wraps a collection of EObject UUIDs, stored by reference; the field is not final.
 */
package com.quadalin.esi.core.msg;

import java.util.Collection;
import java.util.UUID;

public class GetExistedEObjectsReply {

	public GetExistedEObjectsReply(Collection<UUID> eObjectIDs) {
		this.eObjectIDs = eObjectIDs;
	}

	private static final long serialVersionUID = 7675748652394916061L;

	private Collection<UUID> eObjectIDs;

	public Collection<UUID> getEObjectIDs() {
		return eObjectIDs;
	}

}
