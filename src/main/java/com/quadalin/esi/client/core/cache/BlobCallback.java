/*
 * Keeps blob files in one directory per owning resource, and tracks in an in-memory map from blob
 * ID to resource ID which of them are usable. A write starts in openOutputStream, which opens a
 * temp file and hands a Writer to the output stream. Sealing renames that file, writes the info
 * file and only then registers the entry; aborting deletes the temp file. initialize reads or
 * creates the cache ID and walks every resource directory. Reads and deletes go through the map,
 * so a blob file on disk that is not registered cannot be opened.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;
import com.quadalin.esi.client.core.session.CallbackBlobOutputStream;
import com.quadalin.esi.client.core.session.ConfigKeys;
import com.quadalin.esi.client.core.session.InputStreamBlobInputStream;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.emf.store.cache.BlobCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The blob file cache. A blob of resource R is the file "R/&lt;blob id&gt;" with its info in
 * "R/&lt;blob id&gt;.info" (header, cache ID, BlobInfoImpl); while it is written it is
 * "R/&lt;blob id&gt;.tmp" and becomes a cache entry only when sealed.
 */
public class BlobCallback extends BaseCache implements BlobCache {

   static final short FORMAT_VERSION = 1;
   private static final String INFO = ".info";
   private static final String TEMP = ".tmp";

   /**
    * Holds only registered blobs: those sealed by Writer and those found while initialize visits
    * the resource directories; dataFile refuses any ID missing from it.
    */
   final Map<UUID, CacheEntry> entries = new ConcurrentHashMap<>();
   /**
    * Set by initialize; FileVisitor.visit compares each info file against it, so visiting needs it
    * set first.
    */
   UUID cacheId;
   private final ObjectPool<Kryo> pool;

   BlobCallback(String baseDir) {
      super(baseDir, FORMAT_VERSION);
      pool = KryoPools.create(ConfigKeys.BLOB_POOL_MAX_OBJECTS_KEY, ConfigKeys.BLOB_POOL_MAX_WAIT_KEY);
   }

   static class CacheEntry {
      final UUID resourceID;

      CacheEntry(UUID resourceID) {
         this.resourceID = resourceID;
      }
   }

   /**
    * Told when a blob written to the cache is sealed or aborted.
    */
   public interface Handler {
      void onSeal(BlobInfo info) throws IOException;

      void onAbort(BlobInfo info) throws IOException;
   }

   /**
    * Visits the files of one resource directory: those of live blobs as entries, the rest (other
    * cache, unreadable info, left-over temp files) as obsolete.
    */
   abstract class FileVisitor {
      abstract void visitObsolete(File file, UUID entityID);

      abstract void visitEntry(File file, UUID id);

      void visit(File resourceDir) {
         File[] files = resourceDir.listFiles(File::isFile);
         for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            // For "u.info" and "u.tmp" the base is "u"; any other name is its own base, so the
            // data file "u" and its info file "u.info" both map to blob u.
            String base = name.endsWith(INFO) || name.endsWith(TEMP) ? name.substring(0, name.lastIndexOf('.')) : name;
            UUID id = parse(base);
            File info = new File(resourceDir, base + INFO);
            // A file counts as an entry only when its base is a UUID, it is not a temp file, both
            // the data and the info file exist, and the info file carries this cache's ID. An
            // unreadable info file yields a null ID and so fails the last test. Both files of a
            // live blob are visited as entries, each on its own, and a name that is no UUID goes
            // to visitObsolete with a null ID.
            if (id != null && !name.endsWith(TEMP) && info.isFile() && new File(resourceDir, base).isFile()
                  && cacheId.equals(readCacheId(info))) {
               visitEntry(file, id);
            } else {
               visitObsolete(file, id);
            }
         }
      }
   }

   @Override
   protected void initialize() {
      cacheId = CacheIds.of(directory);
      for (File dir : resourceDirs()) {
         // fromString cannot fail here because resourceDirs keeps only directories whose names
         // parse as UUIDs.
         new ResourceRegisterHandler(this, this, UUID.fromString(dir.getName())).visit(dir);
      }
   }

   @Override
   protected void release() {
      // Only the map is emptied; the files stay on disk.
      entries.clear();
   }

   @Override
   public void clear() {
      entries.clear();
   }

   @Override
   public RandomAccessFile openFile(UUID blobId) throws IOException {
      return new RandomAccessFile(dataFile(blobId), "r");
   }

   @Override
   public BlobOutputStream openOutputStream(BlobInfo info) throws BlobAlreadyExistsException {
      // Only sealed blobs are checked here; a blob still being written has no entry yet.
      if (entries.containsKey(info.getID())) {
         throw new BlobAlreadyExistsException(info.getID());
      }
      File dir = new File(directory + info.getOwnResourceID());
      FileUtils.ensureDirectory(dir.getPath());
      try {
         FileOutputStream out = new FileOutputStream(new File(dir, info.getID() + TEMP));
         return new CallbackBlobOutputStream(new BufferedOutputStream(out), info, new Writer());
      } catch (IOException e) {
         // The method declares only BlobAlreadyExistsException, so a failure to create the temp
         // file leaves as UncheckedIOException.
         throw new UncheckedIOException(e);
      }
   }

   public boolean contains(UUID blobId) {
      return entries.containsKey(blobId);
   }

   /**
    * Reads a cached blob; it fails when the blob is not cached.
    */
   public BlobInputStream openInputStream(UUID blobId) throws IOException {
      BlobInfoImpl info = getBlobInfo(blobId);
      return new InputStreamBlobInputStream(new BufferedInputStream(new FileInputStream(dataFile(blobId))), info);
   }

   public BlobInfoImpl getBlobInfo(UUID blobId) throws IOException {
      try (Input input = new Input(new FileInputStream(infoFile(blobId)))) {
         readHeader(input);
         // The cache ID comes before the blob info in the file; it is read only to move the input
         // past it.
         pool.execute(new UuidReader(this, input));
         return pool.execute(new BlobInfoReader(this, input));
      }
   }

   public List<UUID> getBlobs(UUID resourceID) {
      List<UUID> ids = new ArrayList<>();
      for (Map.Entry<UUID, CacheEntry> e : entries.entrySet()) {
         if (e.getValue().resourceID.equals(resourceID)) {
            ids.add(e.getKey());
         }
      }
      return ids;
   }

   public boolean delete(UUID blobId) {
      // Removing the entry first means that, for a blob that is not registered, false is returned
      // and no files are touched.
      CacheEntry entry = entries.remove(blobId);
      if (entry == null) {
         return false;
      }
      File dir = new File(directory + entry.resourceID);
      FileUtils.deleteFile(new File(dir, blobId.toString()), true);
      FileUtils.deleteFile(new File(dir, blobId + INFO), true);
      return true;
   }

   public List<UUID> deleteAll(UUID resourceID) {
      // The IDs are collected before the files are removed, so the caller still learns which blobs
      // were registered.
      List<UUID> ids = getBlobs(resourceID);
      File dir = new File(directory + resourceID);
      if (dir.isDirectory()) {
         new FileCleanupHandler(this, this).visit(dir);
      }
      entries.keySet().removeAll(ids);
      return ids;
   }

   public void deleteAll() {
      for (File dir : resourceDirs()) {
         new FileCleanupHandler(this, this).visit(dir);
      }
      entries.clear();
   }

   private File[] resourceDirs() {
      File[] dirs = new File(directory).listFiles(f -> f.isDirectory() && parse(f.getName()) != null);
      // listFiles gives null when the directory cannot be listed, and that is treated as no
      // resource directories.
      return dirs == null ? new File[0] : dirs;
   }

   private File dataFile(UUID blobId) throws IOException {
      CacheEntry entry = entries.get(blobId);
      if (entry == null) {
         throw new IOException("blob " + blobId + " is not cached");
      }
      return new File(directory + entry.resourceID, blobId.toString());
   }

   private File infoFile(UUID blobId) throws IOException {
      return new File(dataFile(blobId).getPath() + INFO);
   }

   private UUID readCacheId(File info) {
      try (Input input = new Input(new FileInputStream(info))) {
         readHeader(input);
         return pool.execute(new UuidReader(this, input));
      } catch (IOException | RuntimeException e) {
         return null;
      }
   }

   private static UUID parse(String name) {
      try {
         return UUID.fromString(name);
      } catch (IllegalArgumentException e) {
         return null;
      }
   }

   /**
    * Seal renames the temp file to the blob and writes its info; abort deletes the temp file.
    */
   private final class Writer implements Handler {

      @Override
      public void onSeal(BlobInfo info) throws IOException {
         File dir = new File(directory + info.getOwnResourceID());
         File data = new File(dir, info.getID().toString());
         if (!new File(dir, info.getID() + TEMP).renameTo(data)) {
            throw new IOException("cannot store blob " + info.getID());
         }
         // The stored size is the length of the renamed file cast to int, and the metadata is
         // copied into a new HashMap.
         BlobInfoImpl stored = new BlobInfoImpl(info.getID(), new HashMap<String, Object>(info.getMetadata()), (int) data.length(), info.getTotalFrames(),
               info.getOwnResourceID());
         try (Output output = new Output(new FileOutputStream(new File(dir, info.getID() + INFO)))) {
            writeHeader(output);
            pool.execute(new BlobInfoWriter(BlobCallback.this, output, stored));
         }
         // Registering last means a blob becomes readable only after both its data and info files
         // exist; a failed rename or info write leaves it unregistered.
         entries.put(info.getID(), new CacheEntry(info.getOwnResourceID()));
      }

      @Override
      public void onAbort(BlobInfo info) {
         FileUtils.deleteFile(new File(directory + info.getOwnResourceID(), info.getID() + TEMP), true);
      }
   }
}
