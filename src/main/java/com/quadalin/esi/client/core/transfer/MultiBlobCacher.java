/*
 * Caches a known set of blobs whose data arrive in bundles, where each write carries a map from
 * blob id to that blob's complete array of chunks. The infos come from the constructor, so the
 * caller, info and total-index callbacks do nothing. For each id, a stream is opened, the chunks
 * are written in array order, and the stream is sealed; on failure the stream is aborted and the
 * error rethrown. pendingIds tracks the ids not yet stored, and complete succeeds only once that
 * set is empty.
 */
package com.quadalin.esi.client.core.transfer;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.core.msg.stream.MultiBlobData;
import com.quadalin.esi.emf.store.cache.BlobCache;
import com.quadalin.esi.helper.validation.ArgumentValidator;
import com.quadalin.esi.stream.future.BaseFuture;
import com.quadalin.esi.stream.future.StreamCaller;
import com.quadalin.esi.stream.future.TopicReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MultiBlobCacher extends BaseFuture implements TopicReceiver {

	private final BlobCache blobService;
	private final Map<UUID, BlobInfo> infoById;
	private final Set<UUID> pendingIds;
	
	/**
	 * @param service the blob service to use for storing the blobs
	 * @param infos the infos of the blobs
	 */
	public MultiBlobCacher(BlobCache service, List<BlobInfo> infos) {
		blobService = service;
		infoById = new HashMap<UUID, BlobInfo>();
		pendingIds = new HashSet<UUID>();
		// With null infos both collections stay empty, so complete succeeds at once and any write
		// that carries an id throws.
		if(infos != null) {
			for (BlobInfo blobInfo : infos) {
				UUID id = blobInfo.getID();
				infoById.put(id, blobInfo);
				pendingIds.add(id);
			}
		}
	}
	
	@Override
	public void setCaller(StreamCaller caller) {
		//we do not need a caller, because we have all data
	}

	@Override
	public Object getInfo(Object info) throws IllegalArgumentException {
		//the info is already available in the client
		return null;
	}

	@Override
	public void setTotalIndex(int totalIndex) {
		//we don't need this information
	}

	@Override
	public void write(int index, Object dataObject) throws Exception {
		MultiBlobData data = ArgumentValidator.cast(dataObject, MultiBlobData.class);
		// The index argument is ignored. Blobs are stored one at a time, so if one fails, those
		// stored before it in this write stay sealed and leave the pending set.
		for(Map.Entry<UUID, byte[][]> entry: data.getBlobIdToDataMap().entrySet()) {
			UUID id = entry.getKey();
			BlobInfo info = infoById.get(id);
			// An unknown id is rejected before the pending check, so it throws even when
			// everything else in the bundle is already stored.
			if(info == null) {
				throw new IllegalStateException("unrequested blob id");
			}
			// An id already stored by an earlier write is skipped, so repeated data is not written
			// twice.
			if(!pendingIds.contains(id)) {
				continue;
			}
			BlobOutputStream stream = null;
			try {
				byte[][] chunks = entry.getValue();
				stream = blobService.openOutputStream(info);
				for(byte[] result : chunks) {
					stream.write(result);
				}
				stream.seal();
			} catch(Exception e) {
				if(stream != null) {
					stream.abort();
				}
				throw e;
			}
			// An id is removed only after its stream is sealed; a blob that failed stays pending
			// and makes complete throw.
			pendingIds.remove(id);
		}
	}

	@Override
	public Object complete() {
		if(!pendingIds.isEmpty()) {
			throw new IllegalStateException("some blobs still do not receive data");
		}
		setCompleted();
		return null;
	}

	@Override
	public String getDescription() {
		return "caching several blobs from server to local";
	}

}
