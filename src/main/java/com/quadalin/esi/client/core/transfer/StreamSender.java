package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.emf.store.cache.ObjectStream;
import com.quadalin.esi.stream.future.SenderFuture;

import java.util.List;

/**
 * Sends the given chunks in order (chunk i is element i-1); the server's end result is kept.
 */
public class StreamSender extends SenderFuture {

	private final List<?> chunks;
	private final String description;
	private volatile Object endResult;

	public StreamSender(List<?> chunks, String description) {
		this.chunks = chunks;
		this.description = description;
	}

	@Override
	public int getTotalIndex() {
		return chunks.size();
	}

	@Override
	public Object read(int index) {
		return chunks.get(index - 1);
	}

	@Override
	public void setInfo(Object infoFromRemote) {
	}

	@Override
	public void complete(Object endResult) {
		this.endResult = endResult;
		setCompleted();
	}

	/**
	 * The end result the server answered, when it is an ObjectStream; null otherwise.
	 */
	public ObjectStream getResult() {
		return endResult instanceof ObjectStream ? (ObjectStream) endResult : null;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
