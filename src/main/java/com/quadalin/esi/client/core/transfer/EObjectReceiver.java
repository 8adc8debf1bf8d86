/*
 * Gathers object load results from a stream. Each incoming chunk is a collection whose elements
 * are appended to one list, and completion marks the future done and returns a copy of everything
 * gathered. Chunk index, total count and caller are ignored, so results keep their arrival order.
 * write and getResult synchronize on the receiver, so concurrent chunks don't interleave inside
 * the list.
 */
package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.stream.future.BaseFuture;
import com.quadalin.esi.stream.future.StreamCaller;
import com.quadalin.esi.stream.future.TopicReceiver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects the load results of an "eObject" or "changed_eObject" stream. Each chunk is a
 * collection of EObjectLoadResult.
 */
public class EObjectReceiver extends BaseFuture implements TopicReceiver {

	private final List<EObjectLoadResult> results = new ArrayList<EObjectLoadResult>();
	private final String description;

	public EObjectReceiver(String description) {
		this.description = description;
	}

	@Override
	public void setCaller(StreamCaller caller) {
		// chunks are independent, so their order does not matter
	}

	@Override
	public Object getInfo(Object info) {
		// Returns null because no info is sent back to the sender.
		return null;
	}

	@Override
	public void setTotalIndex(int totalIndex) {
	}

	@Override
	public synchronized void write(int index, Object chunk) {
		// A chunk that isn't a Collection, or that holds another element type, throws
		// ClassCastException. Elements added before the bad one stay in the list.
		for (Object result : (Collection<?>) chunk) {
			results.add((EObjectLoadResult) result);
		}
	}

	@Override
	public Object complete() {
		setCompleted();
		return getResult();
	}

	public synchronized Collection<EObjectLoadResult> getResult() {
		// A copy is returned, so writes arriving later don't change what the caller holds.
		return new ArrayList<EObjectLoadResult>(results);
	}

	@Override
	public String getDescription() {
		return description;
	}
}
