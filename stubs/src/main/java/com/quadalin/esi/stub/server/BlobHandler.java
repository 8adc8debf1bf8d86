// Stands in for the model server (the model server can't be had): its blobs.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;
import com.quadalin.esi.api.messages.exceptions.BlobNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EndBlobStreamException;
import com.quadalin.esi.core.msg.AbortBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobReply;
import com.quadalin.esi.core.msg.EndBlobMsg;
import com.quadalin.esi.core.msg.GetBlobInfoListMsg;
import com.quadalin.esi.core.msg.GetBlobInfoListReply;
import com.quadalin.esi.core.msg.GetBlobInfoMsg;
import com.quadalin.esi.core.msg.GetBlobInfoReply;
import com.quadalin.esi.core.msg.GetBlobInfosMsg;
import com.quadalin.esi.core.msg.GetBlobInfosReply;
import com.quadalin.esi.core.msg.ReadBlobMsg;
import com.quadalin.esi.core.msg.ReadBlobReply;
import com.quadalin.esi.core.msg.SuccessOperationReply;
import com.quadalin.esi.core.msg.WriteBlobMsg;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Blobs of the {@link RepositoryStore}: written in chunks (also for a resource not yet committed,
 * as a commit may carry them), readable and listed once sealed, dropped on abort. Read in frames of {@link #FRAME_SIZE} bytes, numbered from 1.
 */
public class BlobHandler implements AreaHandler {

	/** Bytes per ReadBlobMsg frame and per "blob" stream chunk. */
	static final int FRAME_SIZE = 64 * 1024;

	@Override
	public Object handle(StubSession s, Object msg) throws Exception {
		RepositoryStore store = s.state.repository;
		if (msg instanceof BeginWriteBlobMsg) {
			BeginWriteBlobMsg m = (BeginWriteBlobMsg) msg;
			UUID id = m.getBlobID() != null ? m.getBlobID() : UUID.randomUUID();
			if (store.blobs.containsKey(id)) {
				throw new BlobAlreadyExistsException(id);
			}
			store.blobs.put(id, new RepositoryStore.Blob(id, m.getResourceID(), m.getMetadata()));
			return new BeginWriteBlobReply(id);
		} else if (msg instanceof WriteBlobMsg) {
			WriteBlobMsg m = (WriteBlobMsg) msg;
			writing(store, m.getID()).bytes.write(m.getBytes());
			return new SuccessOperationReply();
		} else if (msg instanceof EndBlobMsg) {
			writing(store, ((EndBlobMsg) msg).getID()).sealed = true;
			return new SuccessOperationReply();
		} else if (msg instanceof AbortBlobMsg) {
			store.blobs.remove(writing(store, ((AbortBlobMsg) msg).getID()).id);
			return new SuccessOperationReply();
		} else if (msg instanceof GetBlobInfoMsg) {
			return new GetBlobInfoReply(info(sealed(store, ((GetBlobInfoMsg) msg).getID())));
		} else if (msg instanceof ReadBlobMsg) {
			ReadBlobMsg m = (ReadBlobMsg) msg;
			RepositoryStore.Blob b = sealed(store, m.getID());
			if (m.getFrame() < 1 || m.getFrame() > frames(b)) {
				throw new EndBlobStreamException(b.id);
			}
			return new ReadBlobReply(frame(b, m.getFrame()));
		} else if (msg instanceof GetBlobInfosMsg) {
			UUID res = ((GetBlobInfosMsg) msg).getResourceID();
			ArrayList<BlobInfoImpl> infos = new ArrayList<>();
			for (RepositoryStore.Blob b : store.blobs.values()) {
				if (b.sealed && b.resourceID.equals(res)) {
					infos.add(info(b));
				}
			}
			return new GetBlobInfosReply(infos);
		} else if (msg instanceof GetBlobInfoListMsg) {
			ArrayList<BlobInfoImpl> infos = new ArrayList<>();
			for (UUID id : ((GetBlobInfoListMsg) msg).getBlobIDList()) {
				RepositoryStore.Blob b = store.blobs.get(id);
				if (b != null && b.sealed) {
					infos.add(info(b));
				}
			}
			return new GetBlobInfoListReply(infos);
		}
		return null;
	}

	private static RepositoryStore.Blob writing(RepositoryStore store, UUID id) {
		RepositoryStore.Blob b = store.blobs.get(id);
		if (b == null || b.sealed) {
			throw new BlobNotFoundException(id);
		}
		return b;
	}

	/** The sealed blob of the id; a blob still being written is not found. */
	static RepositoryStore.Blob sealed(RepositoryStore store, UUID id) {
		RepositoryStore.Blob b = store.blobs.get(id);
		if (b == null || !b.sealed) {
			throw new BlobNotFoundException(id);
		}
		return b;
	}

	static BlobInfoImpl info(RepositoryStore.Blob b) {
		return new BlobInfoImpl(b.id, b.metadata, b.bytes.size(), frames(b), b.resourceID);
	}

	static int frames(RepositoryStore.Blob b) {
		return (b.bytes.size() + FRAME_SIZE - 1) / FRAME_SIZE;
	}

	/** Frame i, from 1. */
	static byte[] frame(RepositoryStore.Blob b, int i) {
		byte[] all = b.bytes.toByteArray();
		return Arrays.copyOfRange(all, (i - 1) * FRAME_SIZE, Math.min(all.length, i * FRAME_SIZE));
	}
}
