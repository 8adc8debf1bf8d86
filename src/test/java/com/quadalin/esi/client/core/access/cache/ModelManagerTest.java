/*
 * Checks that ModelManager's incremental caching resumes after a failed load. It runs against
 * Server, an in-process ServerConnection registered on a real ClientSession, which answers from
 * in-memory revisions. The client factory is built once with streaming disabled. Each test gets a
 * new session, server double, ModelManager and EntryCache on its own temporary directory. The
 * double records every object id it is asked for and can throw CommunicationException on a chosen
 * load call, so a test can break caching part way and then check which ids a second run fetches.
 */
package com.quadalin.esi.client.core.access.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.CachingStyle;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.client.core.cache.EntryCache;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsReply;
import com.quadalin.esi.core.msg.GetEPackageInfoFromIDsMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosReply;
import com.quadalin.esi.core.msg.OpenResourceMsg;
import com.quadalin.esi.core.msg.OpenResourceReply;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPackageID;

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
 * The caching of a session's model manager, with streams off, against a test double of the server
 * that answers from one revision of one resource.
 */
class ModelManagerTest {

	/**
	 * Shared by all tests and stopped once in end.
	 */
	private static ESI esi;

	/**
	 * JUnit supplies a new directory for each test, used as the EntryCache location.
	 */
	@TempDir
	Path dir;

	/**
	 * Instance fields get new ids for every test, because JUnit creates a new test instance each
	 * time.
	 */
	private final UUID res = UUID.randomUUID();
	private final UUID pkg = UUID.randomUUID();
	private final UUID a = UUID.randomUUID();
	private final UUID b = UUID.randomUUID();
	private final UUID c = UUID.randomUUID();
	private Server server;
	private ModelManager model;

	@BeforeAll
	static void start() throws Exception {
		esi = EsiUtil.getESI(Map.of("esi.client.stream.enable", false));
		// A separate temporary directory from the EntryCache one.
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
		// Registering the double lets session lookups of ServerConnection reach it as well.
		session.registerService(ServerConnection.class, server);
		model = new ModelManager(session, server, session.getService(CacheLoader.class), new EntryCache(dir.toString()));
		// revision 1: a -> b -> c
		server.revisions.put(1L, objects(data(a, list(b)), data(b, new Ref(res, c)), data(c, "c")));
	}

	/**
	 * Builds a "Thing" object of the one package with a single feature at index 0. The value is a
	 * list of Refs, a single Ref, or a string.
	 */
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

	/**
	 * Keys each object by its id; a repeated id keeps the last one given.
	 */
	private static Map<UUID, EObjectData> objects(EObjectData... datas) {
		Map<UUID, EObjectData> map = new HashMap<>();
		for (EObjectData data : datas) {
			map.put(data.getID(), data);
		}
		return map;
	}

	@Test
	void incrementalCachingGoesOnFromWhereItStopped() {
		// With 1, the first load call passes and the second throws: 1 == 0 fails and leaves 0,
		// then 0 == 0 throws. Only the first batch is cached, hence PARTIAL.
		server.failAfter = 1;
		assertThrows(CommunicationException.class, () -> model.cache(res, 1, CachingStyle.INCREMENTAL));
		assertEquals(CachedStatus.PARTIAL, model.getStatus(res, 1));

		// -1 never equals 0 and only moves further from it, so no further call fails. The cleared
		// list then records just the resumed run, which asks for b and c but not a.
		server.failAfter = -1;
		server.requested.clear();
		model.cache(res, 1, CachingStyle.INCREMENTAL);
		assertEquals(CachedStatus.COMPLETE, model.getStatus(res, 1));
		assertEquals(Arrays.asList(b, c), server.requested);
	}

	/**
	 * Answers from in-memory revisions.
	 */
	private class Server extends ServerConnection {
		/**
		 * Objects per revision number, looked up with the revision the load message asks for.
		 */
		final Map<Long, Map<UUID, EObjectData>> revisions = new HashMap<>();
		final List<UUID> requested = new ArrayList<>();
		/**
		 * Number of load calls allowed before one throws; negative means none fails.
		 */
		int failAfter = -1;

		Server(ClientSession session) {
			super(session);
		}

		@Override
		public boolean isConnected() {
			return true;
		}

		@Override
		public Object send(Object msg) {
			if (msg instanceof OpenResourceMsg) {
				// Opening any resource reports revision 1 of res on a random branch, with a as
				// root object and pkg as its package.
				return new OpenResourceReply(new OpenResourceInfo(null, null, new CommitInfoImpl(new ResBranchRev(res, UUID.randomUUID(),
						1), "", null, 0, Arrays.asList(a), Collections.emptyList(), Arrays.asList(pkg), -1, 0, 0)));
			}
			if (msg instanceof GetEObjectsMsg) {
				// The post-decrement compares first, so a value of n lets n calls pass and fails
				// call n + 1. The throw comes before any id is recorded.
				if (failAfter-- == 0) {
					throw new CommunicationException("lost", null);
				}
				GetEObjectsMsg get = (GetEObjectsMsg) msg;
				List<EObjectLoadResult> results = new ArrayList<>();
				for (UUID id : get.getEObjectIds()) {
					requested.add(id);
					// An id missing from the revision yields a result with null data.
					results.add(new EObjectLoadResult(id, revisions.get(get.getRequestedRevision()).get(id)));
				}
				return new GetEObjectsReply(results, false);
			}
			if (msg instanceof GetEPackageInfoFromIDsMsg) {
				return new GetEPackageInfosReply(Arrays.asList(new EPackageInfo("http://test", pkg, new byte[] { 1 })));
			}
			// Any other message type fails the test loudly rather than being answered.
			throw new IllegalArgumentException("unexpected " + msg);
		}
	}
}
