/*
 * Receives one blob's chunks, which may arrive out of order, and writes them in index order into
 * an output stream opened from the blob cache. getInfo must run before write or complete, because
 * it opens the stream that getOutputStream otherwise refuses with an IllegalStateException. A
 * chunk that arrives ahead of nextIndex is held in pendingChunks, and the caller is asked for the
 * index still missing. Once the expected chunk lands, the held chunks that follow it are written
 * in sequence. complete seals the stream, while cancel and setException abort it.
 */
package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;
import com.quadalin.esi.emf.store.cache.BlobCache;
import com.quadalin.esi.helper.validation.ArgumentValidator;
import com.quadalin.esi.stream.future.BaseFuture;
import com.quadalin.esi.stream.future.StreamCaller;
import com.quadalin.esi.stream.future.TopicReceiver;

import java.util.HashMap;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlobCacher extends BaseFuture implements TopicReceiver {
	
	private static final Logger LOG = LoggerFactory.getLogger(BlobCacher.class);
	
	private StreamCaller caller;
	private BlobOutputStream stream;
	/**
	 * Chunk indices start at 1; this is the index the stream must receive next.
	 */
	private int nextIndex = 1;
	private final String description;
	/**
	 * Holds chunks that arrived ahead of nextIndex, keyed by index, until the gap before them is
	 * filled.
	 */
	private final HashMap<Integer, byte[]> pendingChunks = new HashMap<Integer, byte[]>();
	private final BlobCache blobService;
	
	public BlobCacher(BlobCache service, UUID blobId) {
		blobService = service;
		StringBuilder sb = new StringBuilder();
		sb.append("caching blob id: ");
		sb.append(blobId);
		sb.append(" from server to local");
		description = sb.toString();
	}

	/**
	 * Throws until getInfo has opened the stream, so write and complete fail if they run before
	 * it.
	 */
	public BlobOutputStream getOutputStream() {
		if(stream == null) {
			throw new IllegalStateException("BlobOutputStream is null");
		}
		return stream;
	}

	@Override
	public void cancel() {
		// The future is marked cancelled first; an abort failure then surfaces as a
		// RuntimeException from abortStream.
		super.cancel();
		abortStream();
	}

	public void setCaller(StreamCaller caller) {
		this.caller = caller;
	}

	@Override
	public Object getInfo(Object aInfo) throws IllegalArgumentException, BlobAlreadyExistsException {
		BlobInfo info = ArgumentValidator.cast(aInfo, BlobInfo.class);
		// The cache may refuse with BlobAlreadyExistsException; the null return is the reply to
		// the sender.
		stream = blobService.openOutputStream(info);
		return null;
	}

	@Override
	public void setTotalIndex(int aTotalIndex) {
		//nothing to do ... the total number does not matter! 
	}

	@Override
	public void write(int index, Object aChunk) throws Exception {
		byte[] chunk = ArgumentValidator.cast(aChunk, byte[].class);
		// the expected chunk: write it and then any buffered successors
		if(nextIndex == index) {
			getOutputStream().write(chunk);
			++nextIndex;
			// Example: with chunks arriving as 2, 3, 1, chunks 2 and 3 are buffered, then 1 is
			// written and 2 and 3 follow from the buffer, leaving nextIndex at 4.
			while(true) {
				byte[] nextChunk = pendingChunks.get(nextIndex);
				if(nextChunk == null) {
					break;
				}
				getOutputStream().write(nextChunk);
				// Each chunk is removed once written, so the buffer keeps only chunks still
				// waiting behind a gap.
				pendingChunks.remove(nextIndex);
				++nextIndex;
			}
		} else {
			// out of order: report the expected index and buffer this chunk
			caller.requestChunk(this, nextIndex);
			pendingChunks.put(index, chunk);
		}
	}

	@Override
	public Object complete() throws Exception {
		// A second complete call skips this block, so seal runs only once.
		if(!isCompleted()) {
			getOutputStream().seal();
			setCompleted();
		}
		return null;
	}

	@Override
	public String getDescription() {
		return description;
	}


	/**
	 * first sets the exception to the future and then aborts the pending OutputStream
	 */
	@Override
	public void setException(Exception exception) {
		super.setException(exception);
		// An abort failure is only logged, so the exception already set stays as the future's
		// failure.
		try {
			abortStream();
		} catch(Exception e) {
			LOG.error(e.getMessage(), e);
		}
	}

	private void abortStream() throws RuntimeException {
		// If getInfo never opened a stream, there is nothing to abort.
		if(stream==null) return;
		try {
			getOutputStream().abort();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
