/*
 * Tracks in memory, for each resource and revision, whether it is partial or complete, and stores
 * its data in the files described below. The in-memory map is rebuilt from the ".rev" files on
 * initialize. A revision is filled in this order: begin writes the info with the flag false and an
 * .obj file holding only header and cache ID, then append adds one batch list per call, then
 * finish rewrites the .rev file with the flag true. Every file starts with the header and the
 * cache ID, and read rejects a file carrying another ID. Snapshots sit beside these files with the
 * key hex-encoded in the name, and they are found by listing the directory, not through the map.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.client.core.session.ConfigKeys;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.impl.EObjectData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cached revisions of resources. Revision N of resource R is "R_N.rev" (header, cache ID,
 * OpenResourceInfo, complete flag) and "R_N.obj" (header, cache ID, then batches of EObjectData
 * appended as they arrive). A revision is partial until its complete flag is written. Snapshot K of
 * it is "R_N_&lt;K in hex&gt;.snap" (header, cache ID, the saved object).
 */
public class RevisionCache extends BaseCache {

   static final short FORMAT_VERSION = 1;
   private static final String REV = ".rev";
   private static final String OBJ = ".obj";
   private static final String SNAP = ".snap";

   /**
    * TRUE means complete and FALSE means partial; a key absent from the map is MISSING.
    */
   private final Map<IdAndRev, Boolean> entries = new ConcurrentHashMap<>();
   private final ObjectPool<Kryo> pool;
   private UUID cacheId;

   RevisionCache(String baseDir) {
      super(baseDir, FORMAT_VERSION);
      pool = KryoPools.create(ConfigKeys.RESOURCE_POOL_MAX_OBJECTS_KEY, ConfigKeys.RESOURCE_POOL_MAX_WAIT_KEY);
   }

   @Override
   protected void initialize() {
      // Has to be set before read runs below, because read compares each file against it.
      cacheId = CacheIds.of(directory);
      // Only .rev files are indexed; .obj and .snap files are reached through a revision's key.
      File[] files = new File(directory).listFiles((dir, name) -> name.endsWith(REV));
      for (File file : files == null ? new File[0] : files) {
         // The name splits at the separator, e.g. "<uuid>_12.rev" gives ["<uuid>", "12"] in the
         // class comment's naming.
         String[] parts = file.getName().substring(0, file.getName().length() - REV.length()).split(String.valueOf(SEPARATOR_CHAR));
         try {
            IdAndRev key = new IdAndRev(UUID.fromString(parts[0]), Long.parseLong(parts[1]));
            // Reads the info and the flag; index 1 is the flag. A bad UUID or number, a missing
            // part, a foreign cache ID or an I/O failure all land in the catch.
            entries.put(key, (Boolean) read(file, 2).get(1));
         } catch (RuntimeException e) {
            // another cache's or an unreadable file: obsolete
            FileUtils.deleteFile(file, true);
         }
      }
   }

   @Override
   protected void release() {
      entries.clear();
   }

   @Override
   public void clear() {
      entries.clear();
   }

   public CachedStatus getStatus(UUID resourceID, long revision) {
      Boolean complete = entries.get(new IdAndRev(resourceID, revision));
      // Maps null to MISSING, FALSE to PARTIAL and TRUE to COMPLETE.
      return complete == null ? CachedStatus.MISSING : complete ? CachedStatus.COMPLETE : CachedStatus.PARTIAL;
   }

   public List<IdAndRev> getRevisions() {
      // Returns a snapshot of the keys; later changes to the map do not show in it.
      return new ArrayList<>(entries.keySet());
   }

   /**
    * Starts caching a revision afresh: its info is written, its objects are none yet.
    */
   public void begin(UUID resourceID, long revision, OpenResourceInfo info) {
      // With append false both files are truncated, so re-beginning a revision discards the
      // objects cached before.
      write(file(resourceID, revision, REV), false, info, Boolean.FALSE);
      // Holds only the header and the cache ID until append adds batches.
      write(file(resourceID, revision, OBJ), false);
      entries.put(new IdAndRev(resourceID, revision), Boolean.FALSE);
   }

   public void append(UUID resourceID, long revision, Collection<EObjectData> objects) {
      // Opens in append mode and writes no header, so begin must have written the header and cache
      // ID first. Each call adds exactly one ArrayList, which getObjects reads back as one batch.
      try (Output output = new Output(new FileOutputStream(file(resourceID, revision, OBJ), true))) {
         pool.execute(kryo -> {
            kryo.writeClassAndObject(output, new ArrayList<>(objects));
            return null;
         });
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }

   public void finish(UUID resourceID, long revision) {
      // getInfo is evaluated as an argument, so the info is read before write truncates the same
      // file.
      write(file(resourceID, revision, REV), false, getInfo(resourceID, revision), Boolean.TRUE);
      entries.put(new IdAndRev(resourceID, revision), Boolean.TRUE);
   }

   public OpenResourceInfo getInfo(UUID resourceID, long revision) {
      // Count 1 reads only the info and leaves the flag unread.
      return (OpenResourceInfo) read(file(resourceID, revision, REV), 1).get(0);
   }

   /**
    * The objects cached so far, by ID; a later copy of an object replaces an earlier one.
    */
   @SuppressWarnings("unchecked")
   public Map<UUID, EObjectData> getObjects(UUID resourceID, long revision) {
      Map<UUID, EObjectData> objects = new LinkedHashMap<>();
      // Count -1 reads batches until end of file, one list per earlier append call.
      for (Object batch : read(file(resourceID, revision, OBJ), -1)) {
         for (EObjectData data : (List<EObjectData>) batch) {
            // A later copy replaces the value but keeps the first position. For example, batches
            // [A, B] then [A'] give the order A', B.
            objects.put(data.getID(), data);
         }
      }
      return objects;
   }

   public boolean remove(UUID resourceID, long revision) {
      // The files are deleted whether or not the revision was indexed. Snapshot deletion below is
      // not quiet, so a failed delete there throws.
      Boolean old = entries.remove(new IdAndRev(resourceID, revision));
      FileUtils.deleteFile(file(resourceID, revision, REV), true);
      FileUtils.deleteFile(file(resourceID, revision, OBJ), true);
      for (String key : getSnapshotKeys(resourceID, revision)) {
         removeSnapshot(resourceID, revision, key);
      }
      // True only if the revision was in the index.
      return old != null;
   }

   public void putSnapshot(UUID resourceID, long revision, String key, Object snapshot) {
      // Overwrites an earlier snapshot under the same key.
      write(snapshotFile(resourceID, revision, key), false, snapshot);
   }

   /**
    * The saved snapshot, or null.
    */
   public Object getSnapshot(UUID resourceID, long revision, String key) {
      File file = snapshotFile(resourceID, revision, key);
      // A missing file gives null; an existing file of another cache throws from read.
      return file.isFile() ? read(file, 1).get(0) : null;
   }

   public void removeSnapshot(UUID resourceID, long revision, String key) {
      // A missing snapshot is no error, but a file that cannot be deleted throws.
      FileUtils.deleteFile(snapshotFile(resourceID, revision, key), false);
   }

   public List<String> getSnapshotKeys(UUID resourceID, long revision) {
      List<String> keys = new ArrayList<>();
      // The trailing separator keeps revision 1 from matching revision 12: the prefix "R_1_" does
      // not start "R_12_...".
      String prefix = resourceID + String.valueOf(SEPARATOR_CHAR) + revision + SEPARATOR_CHAR;
      for (String name : snapshotNames()) {
         if (name.startsWith(prefix)) {
            // Strips the prefix and ".snap", then decodes the hex back into the UTF-8 key, e.g.
            // "R_1_6162.snap" gives "ab".
            keys.add(new String(hex(name.substring(prefix.length(), name.length() - SNAP.length())), StandardCharsets.UTF_8));
         }
      }
      return keys;
   }

   /**
    * Resources and revisions that have at least one snapshot.
    */
   public List<IdAndRev> getSnapshotRevisions() {
      List<IdAndRev> revisions = new ArrayList<>();
      for (String name : snapshotNames()) {
         // Parts 0 and 1 are the resource ID and revision; the hex key part is ignored here.
         String[] parts = name.split(String.valueOf(SEPARATOR_CHAR));
         IdAndRev idAndRev = new IdAndRev(UUID.fromString(parts[0]), Long.parseLong(parts[1]));
         // Dedupes because a revision with several snapshot keys has several files.
         if (!revisions.contains(idAndRev)) {
            revisions.add(idAndRev);
         }
      }
      return revisions;
   }

   private List<String> snapshotNames() {
      // list returns null when the directory is missing, which becomes an empty list.
      String[] names = new File(directory).list((dir, name) -> name.endsWith(SNAP));
      return names == null ? new ArrayList<>() : Arrays.asList(names);
   }

   private File file(UUID resourceID, long revision, String suffix) {
      return new File(directory + resourceID + SEPARATOR_CHAR + revision + suffix);
   }

   private File snapshotFile(UUID resourceID, long revision, String key) {
      // Each UTF-8 byte becomes two lowercase hex digits, e.g. "é" (bytes C3 A9) becomes "c3a9",
      // so any key yields a plain file name.
      StringBuilder hex = new StringBuilder();
      for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
         hex.append(String.format("%02x", b));
      }
      return new File(directory + resourceID + SEPARATOR_CHAR + revision + SEPARATOR_CHAR + hex + SNAP);
   }

   private static byte[] hex(String hex) {
      // Names written by snapshotFile always have an even number of digits.
      byte[] bytes = new byte[hex.length() / 2];
      for (int i = 0; i < bytes.length; i++) {
         // Two digits per byte; for example "c3" parses to 195 and the cast gives -61, the
         // original byte.
         bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
      }
      return bytes;
   }

   /**
    * Writes header, cache ID and the given objects.
    */
   private void write(File file, boolean append, Object... objects) {
      // Every call in this class passes append false, so each write replaces the whole file.
      try (Output output = new Output(new FileOutputStream(file, append))) {
         writeHeader(output);
         pool.execute(kryo -> {
            // Written without class information, matching readObject with UUID.class in read.
            kryo.writeObject(output, cacheId);
            for (Object o : objects) {
               // Each object is written with its class, so read can restore it without knowing the
               // type.
               kryo.writeClassAndObject(output, o);
            }
            return null;
         });
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * Reads count objects after header and cache ID (all of them when count is -1); a file of
    * another cache fails.
    */
   private List<Object> read(File file, int count) {
      try (Input input = new Input(new FileInputStream(file))) {
         readHeader(input);
         return pool.execute(kryo -> {
            // A foreign cache ID aborts the read; initialize treats that as an obsolete file and
            // deletes it.
            if (!cacheId.equals(kryo.readObject(input, UUID.class))) {
               throw new IllegalStateException(file + " belongs to another cache");
            }
            List<Object> objects = new ArrayList<>();
            // Count -1 reads until end of input; otherwise it reads exactly count objects.
            while (count < 0 ? !input.eof() : objects.size() < count) {
               objects.add(kryo.readClassAndObject(input));
            }
            return objects;
         });
      } catch (IOException e) {
         // A missing file also arrives here, as a FileNotFoundException wrapped unchecked.
         throw new IllegalStateException(e);
      }
   }
}
