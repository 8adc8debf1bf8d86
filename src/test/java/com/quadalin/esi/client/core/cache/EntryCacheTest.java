/*
 * Exercises EntryCache's on-disk stores through their public calls. A revision is built with
 * begin, append and finish, read back from a cache reopened on the same directory, exported to a
 * zip, imported into a second directory, given a snapshot and removed. A blob becomes visible only
 * on seal, and an aborted blob leaves nothing behind after reopen. Because each cache is rebuilt
 * from a path under the JUnit temporary directory, the reopen steps check what was persisted
 * rather than in-memory state.
 */
package com.quadalin.esi.client.core.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EPackageID;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EntryCacheTest {

  /**
   * JUnit injects a fresh directory for each test; the first test resolves roots "a" and "b" under
   * it, so the exporting and importing caches share no files.
   */
  @TempDir
  Path dir;

  /**
   * One resource id and one package id are shared by info() and the tests, so the package stored
   * under pkg is the one named by the cached commit and travels with it on export.
   */
  private final UUID res = UUID.randomUUID();
  private final UUID pkg = UUID.randomUUID();

  /**
   * Builds open-resource info for revision rev, with one root object and package pkg; the parent
   * revision is rev - 1 (2 for revision 3), and the branch id is random on each call.
   */
  private OpenResourceInfo info(long rev, UUID root) {
    return new OpenResourceInfo(null, null, new CommitInfoImpl(new ResBranchRev(res, UUID.randomUUID(), rev), "c", null, 0,
        Arrays.asList(root), Collections.emptyList(), Arrays.asList(pkg), rev - 1, 0, 0));
  }

  /**
   * Object data of class "Thing" with two feature slots, where slot 0 holds value: either a plain
   * string or a Ref to another object.
   */
  private static EObjectData object(UUID id, Object value) {
    EObjectDataImpl data = new EObjectDataImpl(id, EPackageID.get(UUID.randomUUID()), "Thing", 2);
    data.setFeatureValue(0, value, false);
    return data;
  }

  @Test
  void revisionIsPartialUntilFinishedAndSurvivesReopenExportAndImport() throws Exception {
    EntryCache cache = new EntryCache(dir.resolve("a").toString());
    RevisionCache revisions = cache.getRevisionCache();
    UUID root = UUID.randomUUID();
    UUID child = UUID.randomUUID();
    // begin opens the revision before any append; after the first append only the root is stored,
    // with its reference to a child not yet written, so the status is PARTIAL.
    revisions.begin(res, 3, info(3, root));
    revisions.append(res, 3, Arrays.asList(object(root, new Ref(res, child))));
    assertEquals(CachedStatus.PARTIAL, revisions.getStatus(res, 3));
    revisions.append(res, 3, Arrays.asList(object(child, "name")));
    // Only finish turns the revision COMPLETE; the reopened cache below reads that status from
    // disk.
    revisions.finish(res, 3);
    cache.getPackageCache().put(new EPackageInfo("http://x", pkg, new byte[] { 1, 2 }));

    EntryCache reopened = new EntryCache(dir.resolve("a").toString());
    assertEquals(CachedStatus.COMPLETE, reopened.getRevisionCache().getStatus(res, 3));
    Map<UUID, EObjectData> objects = reopened.getRevisionCache().getObjects(res, 3);
    assertEquals("name", objects.get(child).getFeatureValue(0));
    assertEquals(child, ((Ref) objects.get(root).getFeatureValue(0)).getObjectID());
    // The root id comes back through the persisted commit info, not just the object map.
    assertEquals(root, reopened.getRevisionCache().getInfo(res, 3).getCommitInfo().getRootObjectIDs().get(0));

    File zip = dir.resolve("export.zip").toFile();
    // Revision 4 was never cached, so the import reports only revision 3.
    reopened.exportTo(zip, Arrays.asList(new IdAndRev(res, 3), new IdAndRev(res, 4)));
    EntryCache other = new EntryCache(dir.resolve("b").toString());
    assertEquals(Arrays.asList(new IdAndRev(res, 3)), other.importFrom(zip));
    // Two objects: the root and the child appended in two batches.
    assertEquals(2, other.getRevisionCache().getObjects(res, 3).size());
    assertArrayEquals(new byte[] { 1, 2 }, other.getPackageCache().get(pkg).getBytes());

    // The key holds a space and a slash and must come back verbatim from getSnapshotKeys.
    other.getRevisionCache().putSnapshot(res, 3, "my key/1", "saved");
    assertEquals(Arrays.asList("my key/1"), other.getRevisionCache().getSnapshotKeys(res, 3));
    assertEquals(Arrays.asList(new IdAndRev(res, 3)), other.getRevisionCache().getSnapshotRevisions());
    // remove returns true for a cached revision; its snapshots go with it, so the key list is
    // empty afterwards.
    assertTrue(other.getRevisionCache().remove(res, 3));
    assertEquals(CachedStatus.MISSING, other.getRevisionCache().getStatus(res, 3));
    assertTrue(other.getRevisionCache().getSnapshotKeys(res, 3).isEmpty());
  }

  @Test
  void blobIsCachedOnSealOnlyAndFoundAgainAfterReopen() throws Exception {
    // This cache is rooted at dir itself, so blobs land under dir/blobs/<resource id>, the folder
    // inspected at the end.
    EntryCache cache = new EntryCache(dir.toString());
    BlobCallback blobs = cache.getBlobCache();
    // The declared size is 0, yet after reopen the size reads 3, the number of bytes actually
    // written.
    BlobInfoImpl sealed = new BlobInfoImpl(UUID.randomUUID(), Collections.singletonMap("k", "v"), 0, 0, res);
    BlobOutputStream out = blobs.openOutputStream(sealed);
    out.write(new byte[] { 5, 6, 7 });
    // Written bytes are not yet visible as a cached blob before seal.
    assertFalse(blobs.contains(sealed.getID()));
    out.seal();
    // Once a blob is sealed, opening another output stream for the same id is refused.
    assertThrows(BlobAlreadyExistsException.class, () -> blobs.openOutputStream(sealed));

    // Null metadata is accepted; after abort, this blob is not listed once the cache is reopened.
    BlobInfoImpl aborted = new BlobInfoImpl(UUID.randomUUID(), null, 0, 0, res);
    BlobOutputStream out2 = blobs.openOutputStream(aborted);
    out2.write(1);
    out2.abort();

    // A new EntryCache on the same directory must rebuild the blob list from disk, finding only
    // the sealed blob.
    BlobCallback reopened = new EntryCache(dir.toString()).getBlobCache();
    assertEquals(Arrays.asList(sealed.getID()), reopened.getBlobs(res));
    assertEquals(3, reopened.getBlobInfo(sealed.getID()).getSize());
    assertEquals("v", reopened.getBlobInfo(sealed.getID()).getMetadata().get("k"));
    // The stream and the random-access file both read the three sealed bytes, and
    // try-with-resources closes both before deleteAll runs.
    try (InputStream in = reopened.openInputStream(sealed.getID()); RandomAccessFile file = reopened.openFile(sealed.getID())) {
      assertArrayEquals(new byte[] { 5, 6, 7 }, in.readAllBytes());
      assertEquals(3, file.length());
    }
    // deleteAll returns the ids it removed; the resource folder is expected to remain, with
    // nothing left in it.
    List<UUID> removed = reopened.deleteAll(res);
    assertEquals(Arrays.asList(sealed.getID()), removed);
    String[] left = dir.resolve("blobs").resolve(res.toString()).toFile().list();
    assertEquals(0, left.length);
  }
}
