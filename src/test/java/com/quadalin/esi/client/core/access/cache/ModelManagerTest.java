package com.quadalin.esi.client.core.access.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.CachingStyle;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.messages.exceptions.EndBlobStreamException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.client.core.cache.EntryCache;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.AbortBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobReply;
import com.quadalin.esi.core.msg.ChangeSetMsg;
import com.quadalin.esi.core.msg.ChangeSetReply;
import com.quadalin.esi.core.msg.EndBlobMsg;
import com.quadalin.esi.core.msg.GetBlobInfoMsg;
import com.quadalin.esi.core.msg.GetBlobInfoReply;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsReply;
import com.quadalin.esi.core.msg.GetEPackageInfoFromIDsMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosReply;
import com.quadalin.esi.core.msg.OpenResourceMsg;
import com.quadalin.esi.core.msg.OpenResourceReply;
import com.quadalin.esi.core.msg.ReadBlobMsg;
import com.quadalin.esi.core.msg.ReadBlobReply;
import com.quadalin.esi.core.msg.SelectBaseRevisionMsg;
import com.quadalin.esi.core.msg.SelectBaseRevisionReply;
import com.quadalin.esi.core.msg.SuccessOperationReply;
import com.quadalin.esi.core.msg.WriteBlobMsg;
import com.quadalin.esi.core.msg.info.ChangeSet;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPackageID;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The cache and blob jobs of a session's model manager, with streams off, against a test double
 * of the server that answers from two revisions of one resource.
 */
class ModelManagerTest {

	private static ESI esi;

	@TempDir
	Path dir;

	private final UUID res = UUID.randomUUID();
	private final UUID pkg = UUID.randomUUID();
	private final UUID a = UUID.randomUUID();
	private final UUID b = UUID.randomUUID();
	private final UUID c = UUID.randomUUID();
	private final UUID d = UUID.randomUUID();
	private Server server;
	private ModelManager model;

	@BeforeAll
	static void start() throws Exception {
		esi = EsiUtil.getESI(Map.of("esi.client.stream.enable", false));
		esi.getSessionFactory().setCachePath(Files.createTempDirectory("factory").toString());
	}

	@AfterAll
	static void end() {
		EsiUtil.stop();
	}

	@BeforeEach
	void setUp() {
		ClientSession session = (ClientSession) esi.getSessionFactory().createSession();
		server = new Server(session);
		session.registerService(ServerConnection.class, server);
		model = new ModelManager(session, server, session.getService(CacheLoader.class), new EntryCache(dir.toString()));
		// revision 1: a -> b -> c; revision 2: a -> b, d; b changed, c removed
		server.revisions.put(1L, objects(data(a, list(b)), data(b, new Ref(res, c)), data(c, "c")));
		server.revisions.put(2L, objects(data(a, list(b, d)), data(b, "b2"), data(d, "d")));
	}

	private EObjectData data(UUID id, Object value) {
		EObjectDataImpl data = new EObjectDataImpl(id, EPackageID.get(pkg), "Thing", 1);
		data.setFeatureValue(0, value, false);
		return data;
	}

	private List<Ref> list(UUID... ids) {
		List<Ref> refs = new ArrayList<>();
		for (UUID id : ids) {
			refs.add(new Ref(res, id));
		}
		return refs;
	}

	private static Map<UUID, EObjectData> objects(EObjectData... datas) {
		Map<UUID, EObjectData> map = new HashMap<>();
		for (EObjectData data : datas) {
			map.put(data.getID(), data);
		}
		return map;
	}

	@Test
	void cachedRevisionIsUpdatedToAnotherAndOpensOffline() {
		model.cache(res, 1, CachingStyle.IMMEDIATE);
		assertEquals(CachedStatus.COMPLETE, model.getStatus(res, 1));
		assertEquals(3, server.requested.size());

		assertTrue(model.cacheByUpdate(res, 2));
		assertEquals(Arrays.asList(1L), server.baseCandidates);
		assertTrue(model.getCachedRevisions().containsAll(List.of(new IdAndRev(res, 1), new IdAndRev(res, 2))));

		server.connected = false;
		OpenResourceInfo info = model.openResource(new ResBranchRev(res, BranchConstants.TRUNK, -1), false);
		assertEquals(2, info.getCommitInfo().getID());
		List<EObjectData> loaded = model.loadObjects(res, 2, Arrays.asList(a, b, c, d), null, false, false);
		assertEquals(3, loaded.size());
		assertEquals("b2", loaded.get(1).getFeatureValue(0));
		assertEquals(1, model.loadPackagesById(Arrays.asList(pkg), true, false).size());

		assertTrue(model.uncache(res, 1));
		assertFalse(model.isCached(res, 1));
		assertThrows(RuntimeException.class, () -> model.openResource(new ResBranchRev(res, null, 1), false));
	}

	@Test
	void incrementalCachingGoesOnFromWhereItStopped() {
		server.failAfter = 1;
		assertThrows(CommunicationException.class, () -> model.cache(res, 1, CachingStyle.INCREMENTAL));
		assertEquals(CachedStatus.PARTIAL, model.getStatus(res, 1));

		server.failAfter = -1;
		server.requested.clear();
		model.cache(res, 1, CachingStyle.INCREMENTAL);
		assertEquals(CachedStatus.COMPLETE, model.getStatus(res, 1));
		assertEquals(Arrays.asList(b, c), server.requested);
	}

	@Test
	void blobsAreWrittenReadBackAndCachedOnReadAndWrite() throws Exception {
		byte[] bytes = "0123456789".getBytes();
		BlobOutputStream out = model.createBlob(res, Map.of("name", "x")).getOutstream();
		out.write(bytes);
		UUID id = out.seal();
		assertArrayEquals(bytes, server.blobs.get(id));
		BlobOutputStream aborted = model.createBlob(res, null).getOutstream();
		aborted.write(1);
		aborted.abort();
		assertEquals(1, server.blobs.size());

		model.setCacheBlobOnRead(true);
		try (BlobInputStream in = model.readBlob(res, id)) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
		assertTrue(model.isBlobCached(id));
		assertTrue(model.uncacheBlob(id));
		model.cacheBlob(id);
		assertEquals(Arrays.asList(id), model.getCachedBlobs(res));

		model.setCacheBlobOnWrite(true);
		BlobOutputStream cachedOut = model.createBlob(res, null).getOutstream();
		cachedOut.write(bytes);
		UUID written = cachedOut.seal();
		server.connected = false;
		try (BlobInputStream in = model.readBlob(res, written)) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
		assertEquals(2, model.uncacheBlobs(res).size());
		assertTrue(model.getCachedBlobs(res).isEmpty());
	}

	/**
	 * Answers from in-memory revisions and blobs; fails like the real channel when disconnected.
	 */
	private class Server extends ServerConnection {
		final Map<Long, Map<UUID, EObjectData>> revisions = new HashMap<>();
		final Map<UUID, byte[]> blobs = new HashMap<>();
		final Map<UUID, ByteArrayOutputStream> pending = new HashMap<>();
		final List<UUID> requested = new ArrayList<>();
		List<Long> baseCandidates;
		volatile boolean connected = true;
		int failAfter = -1;

		Server(ClientSession session) {
			super(session);
		}

		@Override
		public boolean isConnected() {
			return connected;
		}

		@Override
		public Object send(Object msg) {
			if (!connected) {
				throw new CommunicationException("not connected", null);
			}
			if (msg instanceof OpenResourceMsg) {
				long rev = ((OpenResourceMsg) msg).getRevision() < 1 ? 2 : ((OpenResourceMsg) msg).getRevision();
				return new OpenResourceReply(new OpenResourceInfo(null, null, new CommitInfoImpl(new ResBranchRev(res, UUID.randomUUID(),
						rev), "", null, 0, Arrays.asList(a), Collections.emptyList(), Arrays.asList(pkg), rev == 1 ? -1 : rev - 1, 0, 0)));
			}
			if (msg instanceof GetEObjectsMsg) {
				if (failAfter-- == 0) {
					throw new CommunicationException("lost", null);
				}
				GetEObjectsMsg get = (GetEObjectsMsg) msg;
				List<EObjectLoadResult> results = new ArrayList<>();
				for (UUID id : get.getEObjectIds()) {
					requested.add(id);
					results.add(new EObjectLoadResult(id, revisions.get(get.getRequestedRevision()).get(id)));
				}
				return new GetEObjectsReply(results, false);
			}
			if (msg instanceof GetEPackageInfoFromIDsMsg) {
				return new GetEPackageInfosReply(Arrays.asList(new EPackageInfo("http://test", pkg, new byte[] { 1 })));
			}
			if (msg instanceof SelectBaseRevisionMsg) {
				baseCandidates = ((SelectBaseRevisionMsg) msg).getAvailableRevisions();
				return new SelectBaseRevisionReply(Collections.max(baseCandidates));
			}
			if (msg instanceof ChangeSetMsg) {
				Map<UUID, EObjectData> from = revisions.get(((ChangeSetMsg) msg).getSourceRevision());
				Map<UUID, EObjectData> to = revisions.get(((ChangeSetMsg) msg).getTargetRevision());
				ChangeSet changes = new ChangeSet();
				for (UUID id : to.keySet()) {
					(from.containsKey(id) ? changes.getChanged() : changes.getAdded()).add(id);
				}
				for (UUID id : from.keySet()) {
					if (!to.containsKey(id)) {
						changes.getRemoved().add(id);
					}
				}
				return new ChangeSetReply(((ChangeSetMsg) msg).getTargetRevision(), changes);
			}
			if (msg instanceof BeginWriteBlobMsg) {
				UUID id = UUID.randomUUID();
				pending.put(id, new ByteArrayOutputStream());
				return new BeginWriteBlobReply(id);
			}
			if (msg instanceof WriteBlobMsg) {
				pending.get(((WriteBlobMsg) msg).getID()).writeBytes(((WriteBlobMsg) msg).getBytes());
			} else if (msg instanceof EndBlobMsg) {
				blobs.put(((EndBlobMsg) msg).getID(), pending.remove(((EndBlobMsg) msg).getID()).toByteArray());
			} else if (msg instanceof AbortBlobMsg) {
				pending.remove(((AbortBlobMsg) msg).getID());
			} else if (msg instanceof GetBlobInfoMsg) {
				UUID id = ((GetBlobInfoMsg) msg).getID();
				return new GetBlobInfoReply(new BlobInfoImpl(id, null, blobs.get(id).length, 3, res));
			} else if (msg instanceof ReadBlobMsg) {
				byte[] blob = blobs.get(((ReadBlobMsg) msg).getID());
				int start = (((ReadBlobMsg) msg).getFrame() - 1) * 4;
				if (start >= blob.length) {
					throw new EndBlobStreamException(((ReadBlobMsg) msg).getID());
				}
				return new ReadBlobReply(Arrays.copyOfRange(blob, start, Math.min(blob.length, start + 4)));
			} else {
				throw new IllegalArgumentException("unexpected " + msg);
			}
			return new SuccessOperationReply();
		}
	}
}
