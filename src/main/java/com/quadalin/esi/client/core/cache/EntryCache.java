/*
 * Groups three disk caches under one base directory: revisions in "resources", packages in
 * "packages" and blobs in "blobs". The caches move together when the path changes. exportTo writes
 * each complete revision and its packages as one zip entry, using a pooled Kryo restricted for
 * export files. importFrom reads such a zip back: it stores the packages first, then replays each
 * revision through begin, append and finish, so it ends up COMPLETE. setPath releases each cache's
 * in-memory index before pointing it at the new directory and initialising it from the files
 * there.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.client.core.session.ConfigKeys;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.emf.internal.core.ModelCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The on-disk model cache shared by the sessions of a factory: cached revisions under
 * "resources", their packages under "packages" and blobs under "blobs".
 */
public class EntryCache implements ModelCache {

   /**
    * Written and read under this object's lock in setPath and getPath; the constructor sets it
    * before the object is shared.
    */
   private String path;
   private final RevisionCache revisions;
   private final PackageCache packages;
   private final BlobCallback blobs;
   /**
    * Built with the export-file class check, and used both to write and to read zip entries, so an
    * imported file can only name the classes KryoPools allows.
    */
   private final ObjectPool<Kryo> pool = KryoPools.create(ConfigKeys.RESOURCE_POOL_MAX_OBJECTS_KEY,
      ConfigKeys.RESOURCE_POOL_MAX_WAIT_KEY, true);

   public EntryCache(String path) {
      this.path = path;
      revisions = new RevisionCache(sub(path, "resources"));
      packages = new PackageCache(sub(path, "packages"));
      blobs = new BlobCallback(sub(path, "blobs"));
      // Loads whatever each cache already finds in its directory, so a cache opened on an existing
      // directory starts with its old entries.
      initialize();
   }

   @Override
   public synchronized String getPath() {
      return path;
   }

   /**
    * Moves the cache to another directory; what is cached there is used from then on.
    */
   @Override
   public synchronized void setPath(String path) {
      this.path = path;
      // Releasing first drops the in-memory indexes, so no entry of the old directory is reported
      // once the directories change.
      for (BaseCache cache : new BaseCache[] { revisions, packages, blobs }) {
         cache.release();
      }
      revisions.changeDirectory(sub(path, "resources"));
      packages.changeDirectory(sub(path, "packages"));
      blobs.changeDirectory(sub(path, "blobs"));
      // Runs after all three changeDirectory calls, so each cache indexes the files of its new
      // directory.
      initialize();
   }

   public RevisionCache getRevisionCache() {
      return revisions;
   }

   public PackageCache getPackageCache() {
      return packages;
   }

   public BlobCallback getBlobCache() {
      return blobs;
   }

   /**
    * Writes the given complete revisions to a zip file, one entry each holding the revision's
    * info, objects and packages.
    */
   public void exportTo(File file, List<IdAndRev> idsAndRevs) {
      try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
         for (IdAndRev r : idsAndRevs) {
            // Partial and missing revisions are skipped without notice, so the zip can hold fewer
            // entries than idsAndRevs lists.
            if (revisions.getStatus(r.getID(), r.getRevision()) != CachedStatus.COMPLETE) {
               continue;
            }
            OpenResourceInfo info = revisions.getInfo(r.getID(), r.getRevision());
            List<EPackageInfo> pkgs = new ArrayList<>();
            // A package that PackageCache.get does not know comes back as null and is left out of
            // the entry.
            for (UUID id : info.getCommitInfo().getEPackageIDs()) {
               EPackageInfo pkg = packages.get(id);
               if (pkg != null) {
                  pkgs.add(pkg);
               }
            }
            // The layout is info, objects, packages, and importFrom reads it back at indexes 0, 1
            // and 2. getObjects has already kept only the last copy of each object ID.
            Object[] entry = { info, new ArrayList<>(revisions.getObjects(r.getID(), r.getRevision()).values()), pkgs };
            // The entry is named "<resource id>_<revision>", for example revision 7 gives
            // "<uuid>_7". importFrom ignores the name and takes the key from the info.
            zip.putNextEntry(new ZipEntry(r.getID() + "_" + r.getRevision()));
            // The Output buffers its bytes and is not closed, because closing it would close the
            // zip stream as well.
            Output output = new Output(zip);
            pool.execute(kryo -> {
               kryo.writeClassAndObject(output, entry);
               return null;
            });
            // The flush must come before closeEntry, or the buffered bytes would land in the next
            // entry or be lost.
            output.flush();
            zip.closeEntry();
         }
      } catch (IOException e) {
         // The zip written so far stays on disk; the caller only gets the unchecked exception.
         throw new UncheckedIOException(e);
      }
   }

   /**
    * Caches the revisions of a file written by exportTo, replacing those already cached.
    */
   @SuppressWarnings("unchecked")
   public List<IdAndRev> importFrom(File file) {
      // Keys in the order of the zip's entries, one per entry read.
      List<IdAndRev> imported = new ArrayList<>();
      try (ZipFile zip = new ZipFile(file)) {
         for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
            try (Input input = new Input(zip.getInputStream(e.nextElement()))) {
               // A class name the export check rejects throws KryoException, which is not caught
               // here. The entries stored before it stay cached.
               Object[] entry = (Object[]) pool.execute(kryo -> kryo.readClassAndObject(input));
               OpenResourceInfo info = (OpenResourceInfo) entry[0];
               // The packages are stored before the revision, so they are present by the time it
               // becomes COMPLETE.
               for (EPackageInfo pkg : (List<EPackageInfo>) entry[2]) {
                  packages.put(pkg);
               }
               // The key comes from the info's commit info, the resource ID and the commit's ID as
               // revision, not from the entry name.
               IdAndRev r = new IdAndRev(info.getCommitInfo().getResourceID(), info.getCommitInfo().getID());
               // begin truncates any files already cached for this key, which is how an import
               // replaces an earlier copy.
               revisions.begin(r.getID(), r.getRevision(), info);
               revisions.append(r.getID(), r.getRevision(), (List<EObjectData>) entry[1]);
               // Rewrites the .rev file with the complete flag, so getStatus reports COMPLETE from
               // here on.
               revisions.finish(r.getID(), r.getRevision());
               imported.add(r);
            }
         }
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      return imported;
   }

   private void initialize() {
      revisions.initialize();
      packages.initialize();
      blobs.initialize();
   }

   /**
    * For example, sub("/data/cache", "blobs") gives "/data/cache/blobs" with the platform's
    * separator.
    */
   private static String sub(String path, String name) {
      return new File(path, name).getPath();
   }
}
