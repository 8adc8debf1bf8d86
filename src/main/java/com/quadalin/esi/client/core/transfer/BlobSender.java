/*
 * Sends a list of cached blobs to the server as one chunk. getTotalIndex reports a single index,
 * and reading it loads every listed blob file whole from the blob cache into a map keyed by blob
 * ID. Remote info is ignored, and completion only marks the future done.
 */
package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.core.msg.stream.MultiBlobData;
import com.quadalin.esi.emf.store.cache.BlobCache;
import com.quadalin.esi.stream.future.SenderFuture;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sends several small cached blobs over the "small_blob" stream as one MultiBlobData chunk, each
 * blob whole. The counterpart of MultiBlobCacher.
 */
public class BlobSender extends SenderFuture {

	private final BlobCache blobCache;
	private final List<BlobInfo> infos;

	public BlobSender(BlobCache blobCache, List<BlobInfo> infos) {
		this.blobCache = blobCache;
		this.infos = infos;
	}

	@Override
	public int getTotalIndex() {
		return 1;
	}

	@Override
	public Object read(int index) throws IOException {
		Map<UUID, byte[][]> data = new HashMap<UUID, byte[][]>();
		for (BlobInfo info : infos) {
			// try-with-resources closes each file after reading it, even when readFully throws. An
			// IOException on any blob aborts the whole chunk.
			try (RandomAccessFile file = blobCache.openFile(info.getID())) {
				byte[] bytes = new byte[(int) file.length()];
				file.readFully(bytes);
				// Each value is a one-element array holding the full bytes. If infos holds the
				// same ID twice, the later read replaces the earlier entry.
				data.put(info.getID(), new byte[][] { bytes });
			}
		}
		return new MultiBlobData(data);
	}

	@Override
	public void setInfo(Object infoFromRemote) {
	}

	@Override
	public void complete(Object endResult) {
		setCompleted();
	}

	@Override
	public String getDescription() {
		return "sending several blobs from local to server";
	}
}
