/*
 * Runs against one test server and one ESI instance that are created before all tests and stopped
 * after them. Each test opens its own admin session, commits a shop resource through createShop
 * and addItem, and checks the session's cache manager. The checks cover caching revisions directly
 * or by update, unloading, uncaching, export and import, caching on commit, snapshots and blobs,
 * and reading cached content offline.
 */
package com.quadalin.esi.client.core.access.cache;

import static com.quadalin.esi.emf.ShopModel.folder;
import static com.quadalin.esi.emf.ShopModel.item;
import static com.quadalin.esi.emf.ShopModel.items;
import static com.quadalin.esi.emf.ShopModel.list;
import static com.quadalin.esi.emf.ShopModel.nameOf;
import static com.quadalin.esi.emf.ShopModel.object;
import static com.quadalin.esi.emf.ShopModel.related;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.CacheManager;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.CachingStyle;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SnapshotMode;
import com.quadalin.esi.api.constants.CommitConstants;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.exceptions.BlobNotFoundException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.emf.ShopModel;
import com.quadalin.esi.stub.server.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The cache and blob jobs of a session, with streams on, against the stand-in model server run in
 * its own JVM by {@link StandIn} on a free loopback port.
 */
class CacheBlobTest {

	/**
	 * Shared by all tests; each test opens and closes its own session and creates its own
	 * resource.
	 */
	private static StandIn server;
	private static ESI esi;


	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(Map.of());
		esi = EsiUtil.getESI();
		// Set before any session opens; commitsAreCachedAsTheFlagsSayAndSnapshotsKept checks that
		// the manager reports this path.
		esi.getSessionFactory().setCachePath(server.dir().resolve("cache").toString());
	}

	@AfterAll
	static void end() throws Exception {
		// The client side stops before the server it is connected to.
		EsiUtil.stop();
		server.stop();
	}

	private static Session open() {
		return server.open(esi, server.at().username("admin", "admin"));
	}

	/** The names of the items of the resource's folder. */
	private static List<Object> names(EsiResource res) {
		// The folder is the first root of the resource, and its items are mapped to their names in
		// list order.
		return list(res.getContents().get(0), items).stream().map(ShopModel::nameOf).collect(Collectors.toList());
	}

	/** A committed resource with a folder of items a and b, a related to b. */
	private static EsiResource createShop(Session session) {
		EsiResource res = session.getResourceSet().createResource("shop", "a test shop");
		EsiObject f = object(folder, "f");
		EsiObject a = object(item, "a");
		EsiObject b = object(item, "b");
		list(f, items).add(a);
		list(f, items).add(b);
		list(a, related).add(b);
		res.getContents().add(f);
		res.commit("first");
		return res;
	}

	private static long addItem(EsiResource res, String name) {
		list(res.getContents().get(0), items).add(object(item, name));
		res.commit("add " + name);
		// The commit id is the new revision number that the tests cache and read by.
		return res.getCommitInfo().getID();
	}

	private static List<Long> cached(CacheManager cm, UUID id) {
		// Only the given resource's revisions, sorted ascending, so assertions can compare them
		// with a fixed list.
		return cm.getCachedRevisions().stream().filter(r -> r.getID().equals(id)).map(IdAndRev::getRevision).sorted()
				.collect(Collectors.toList());
	}

	@Test
	void revisionsAreCachedByLoadingAndByUpdateAndOpenOffline() {
		// Builds four revisions: rev1 holds a and b with a related to b, rev2 adds c, rev3 renames
		// a to a2 and removes b, and rev4 adds d.
		Session session = open();
		CacheManager cm = session.getCacheManager();
		EsiResource res = createShop(session);
		UUID id = res.getID();
		long rev1 = res.getCommitInfo().getID();
		long rev2 = addItem(res, "c");
		// a renamed, b removed
		List<EObject> children = list(res.getContents().get(0), items);
		children.get(0).eSet(item.getEStructuralFeature("name"), "a2");
		// a's reference to b is cleared before b is removed from the folder.
		list(children.get(0), related).clear();
		children.remove(1);
		res.commit("third");
		long rev3 = res.getCommitInfo().getID();
		long rev4 = addItem(res, "d");

		cm.cache(id, rev1, CachingStyle.IMMEDIATE);
		cm.cache(id, rev2, CachingStyle.INCREMENTAL);
		// rev2 is cached with the INCREMENTAL style, yet it is reported COMPLETE.
		assertEquals(CachedStatus.COMPLETE, cm.getStatus(id, rev2));
		assertEquals(CachedStatus.MISSING, cm.getStatus(id, rev3));
		// rev3 is cached by updating from the cached rev2; the next call names only the target
		// rev4 and reports true.
		cm.cacheByUpdate(id, rev2, rev3);
		assertTrue(cm.cacheByUpdate(id, rev4));
		assertEquals(List.of(rev1, rev2, rev3, rev4), cached(cm, id));

		cm.unloadAll();
		// unloadAll leaves the resource set empty, so the reads that follow go through the offline
		// cache.
		assertTrue(session.getResourceSet().getResources().isEmpty());
		session.offline();
		EsiResource first = session.getResourceSet().getResourceByRevision(id, rev1);
		assertEquals(List.of("a", "b"), names(first));
		List<EObject> firstItems = list(first.getContents().get(0), items);
		// The reference from a to b comes back as the very object held in the folder, not a copy.
		assertSame(firstItems.get(1), list(firstItems.get(0), related).get(0));
		assertEquals(List.of("a2", "c"), names(session.getResourceSet().getResourceByRevision(id, rev3)));
		// Without a revision, the offline session yields the newest cached one, rev4.
		assertEquals(List.of("a2", "c", "d"), names(session.getResourceSet().getResource(id)));
		session.close();
	}

	@Test
	void updateToTheLatestRevisionCachesItUnderItsNumber() {
		Session session = open();
		CacheManager cm = session.getCacheManager();
		EsiResource res = createShop(session);
		long rev1 = res.getCommitInfo().getID();
		long rev2 = addItem(res, "c");
		cm.cache(res.getID(), rev1, CachingStyle.IMMEDIATE);
		// LATEST is resolved, so the cache lists rev2 by its number rather than by the constant.
		cm.cacheByUpdate(res.getID(), rev1, CommitConstants.LATEST);
		assertEquals(List.of(rev1, rev2), cached(cm, res.getID()));
		session.close();
	}

	@Test
	void revisionsAreUnloadedUncachedExportedAndImported() {
		Session session = open();
		CacheManager cm = session.getCacheManager();
		EsiResource res = createShop(session);
		UUID id = res.getID();
		long rev1 = res.getCommitInfo().getID();
		long rev2 = addItem(res, "c");
		cm.cache(id, rev1, CachingStyle.IMMEDIATE);
		cm.cache(id, rev2, CachingStyle.IMMEDIATE);
		File export = server.dir().resolve("export-" + id + ".zip").toFile();
		// The export holds rev1 only.
		cm.exportTo(export, List.of(new IdAndRev(id, rev1)));

		assertTrue(cm.uncache(id, rev2));
		assertEquals(List.of(rev1), cached(cm, id));
		cm.uncacheAll();
		assertTrue(cm.getCachedRevisions().isEmpty());
		// Importing after uncacheAll restores rev1 and returns the revisions the file held.
		assertEquals(List.of(new IdAndRev(id, rev1)), cm.importFrom(export));
		assertTrue(cm.isCached(id, rev1));

		// res was loaded at rev2, its last commit, so unloading rev2 removes it from the resource
		// set.
		cm.unload(id, rev2);
		assertFalse(session.getResourceSet().getResources().contains(res));
		EsiResource again = session.getResourceSet().getResourceByRevision(id, rev1);
		assertEquals(List.of("a", "b"), names(again));
		cm.unloadAll();
		assertTrue(session.getResourceSet().getResources().isEmpty());
		session.close();
	}

	@Test
	void commitsAreCachedAsTheFlagsSayAndSnapshotsKept() throws Exception {
		Session session = open();
		CacheManager cm = session.getCacheManager();
		assertEquals(server.dir().resolve("cache").toString(), cm.getCachePath());
		// With this flag on, the first commit of the new resource is cached at once.
		cm.setCacheOnFirstCommit(true);
		EsiResource res = createShop(session);
		UUID id = res.getID();
		long rev1 = res.getCommitInfo().getID();
		assertTrue(cm.isCached(id, rev1));
		// updateOnLocalCommit decides for each later commit: while it is on, rev2 is cached; once
		// it is off, rev3 is not.
		cm.setUpdateOnLocalCommit(true);
		long rev2 = addItem(res, "c");
		assertTrue(cm.isCached(id, rev2));
		cm.setUpdateOnLocalCommit(false);
		long rev3 = addItem(res, "d");
		assertFalse(cm.isCached(id, rev3));

		list(res.getContents().get(0), items).add(object(item, "e"));
		// The uncommitted item e is kept as changes on top of rev3 under the key draft.
		res.takeSnapshot(SnapshotMode.CHANGES, "draft");
		assertEquals(List.of(rev3), cm.getSnapshotRevisions(id));
		assertTrue(cm.getSnapshotRevisions().contains(new IdAndRev(id, rev3)));
		assertEquals(List.of("draft"), cm.getSnapshotKeys(id, rev3));
		cm.removeSnapshot(id, rev3, "draft");
		assertTrue(cm.getSnapshotKeys(id, rev3).isEmpty());

		cm.unloadAll();
		session.offline();
		// rev2 is readable offline because it was cached by its commit.
		assertEquals(List.of("a", "b", "c"), names(session.getResourceSet().getResourceByRevision(id, rev2)));
		session.close();
	}

	@Test
	void blobsAreWrittenReadBackListedAndCached() throws Exception {
		Session session = open();
		CacheManager cm = session.getCacheManager();
		EsiResource res = createShop(session);
		byte[] big = new byte[150_000];
		// A fixed seed makes the 150000 bytes the same on each run.
		new Random(7).nextBytes(big);
		// an immutable map crosses the wire and leaves the session open
		BlobOutputStream out = res.addBlob(Map.of("name", "big"));
		out.write(big);
		UUID bigId = out.seal();
		// An aborted blob leaves no trace: the listing shows only the two sealed blobs, in
		// creation order.
		BlobOutputStream aborted = res.addBlob(new HashMap<>());
		aborted.write(big, 0, 10);
		aborted.abort();
		BlobOutputStream smallOut = res.addBlob(new HashMap<>());
		smallOut.write("small".getBytes(StandardCharsets.UTF_8));
		UUID smallId = smallOut.seal();

		List<BlobInfo> infos = res.getBlobInfos();
		assertEquals(List.of(bigId, smallId), infos.stream().map(BlobInfo::getID).collect(Collectors.toList()));
		assertEquals(big.length, infos.get(0).getSize());
		assertEquals("big", infos.get(0).getMetadata().get("name"));
		try (BlobInputStream in = res.openBlobStream(bigId)) {
			assertArrayEquals(big, in.readAllBytes());
		}
		// Reading does not cache a blob while cacheBlobOnRead is off.
		assertFalse(cm.isBlobCached(bigId));

		cm.cacheBlob(bigId);
		assertTrue(cm.uncacheBlob(bigId));
		// An unknown blob id fails with BlobNotFoundException.
		assertThrows(BlobNotFoundException.class, () -> cm.cacheBlob(UUID.randomUUID()));
		cm.cacheBlobs(List.of(bigId, smallId));
		// Both blobs of this resource are cached, and the big one still reads back whole.
		assertEquals(2, cm.getCachedBlobs(res.getID()).size());
		try (BlobInputStream in = res.openBlobStream(bigId)) {
			assertArrayEquals(big, in.readAllBytes());
		}
		assertEquals(2, cm.uncacheBlobs(res.getID()).size());

		// From here reading caches a blob, and once cacheBlobOnWrite is on, sealing does too.
		cm.setCacheBlobOnRead(true);
		try (BlobInputStream in = res.openBlobStream(smallId)) {
			assertEquals("small", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		assertTrue(cm.isBlobCached(smallId));
		cm.setCacheBlobOnWrite(true);
		BlobOutputStream written = res.addBlob(new HashMap<>());
		written.write(big);
		UUID writtenId = written.seal();
		assertTrue(cm.isBlobCached(writtenId));
		// Offline, the blob that was cached when sealed still reads back whole.
		session.offline();
		try (BlobInputStream in = res.openBlobStream(writtenId)) {
			assertArrayEquals(big, in.readAllBytes());
		}
		session.close();
	}
}
