/*
 * Pairs a collection of EObjectLoadResult with a hasMore flag, both taken as given by the
 * constructor.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;

import java.util.Collection;

public class GetEObjectsReply {

	public GetEObjectsReply(Collection<EObjectLoadResult> datas, boolean hasMore) {
		this.datas = datas;
		this.hasMore = hasMore;
	}

	private static final long serialVersionUID = 1L;

	private Collection<EObjectLoadResult> datas;

	private final boolean hasMore;

	public Collection<EObjectLoadResult> getLoadResults() {
		return datas;
	}
	
	public boolean hasMore() {
		// Returns the flag exactly as passed in; the class does not compare it with the size of
		// the collection.
		return hasMore;
	}

}
