/*
 * Indexes the EPackage infos stored on disk, one file per package ID holding the header, this
 * cache's ID and the info. initialize reads the directory's cache ID and lets a
 * PackageInfoRegistrar walk every ".pkg" file. FileVisitor sends a file to visitEntry when its
 * embedded cache ID matches, and to visitObsolete otherwise. put writes the file and only then
 * records the ID. get and contains consult only the index, so a file on disk that is not indexed
 * reads as absent.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.client.core.session.ConfigKeys;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.EPackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cached EPackage infos, one file "&lt;package id&gt;.pkg" each: header, cache ID, package info.
 */
public class PackageCache extends BaseCache {

   static final short FORMAT_VERSION = 1;
   private static final String SUFFIX = ".pkg";

   /**
    * Concurrent index of stored package IDs; a key present here means its file was fully written
    * by this cache. Package-private, so the visitor helpers of this package can reach it.
    */
   final Map<UUID, CacheEntry> entries = new ConcurrentHashMap<>();
   /**
    * Set in initialize before any visit; files whose embedded ID differs from it count as
    * obsolete.
    */
   UUID cacheId;
   private final ObjectPool<Kryo> pool;

   PackageCache(String baseDir) {
      super(baseDir, FORMAT_VERSION);
      pool = KryoPools.create(ConfigKeys.EPACKAGE_POOL_MAX_OBJECTS_KEY, ConfigKeys.EPACKAGE_POOL_MAX_WAIT_KEY);
   }

   static class CacheEntry {
      final UUID id;

      CacheEntry(UUID id) {
         this.id = id;
      }
   }

   /**
    * Visits every package file of the directory; a file of another cache is obsolete.
    */
   abstract class FileVisitor {
      /**
       * Called for each file whose embedded cache ID matches, with the ID parsed from its name.
       */
      abstract void visitEntry(File file, UUID id);

      /**
       * By default obsolete files are left alone; subclasses decide what to do with them.
       */
      void visitObsolete(File file, UUID id) {
      }

      void visitAll() {
         // listFiles returns null when the directory is missing or unreadable, and the next line
         // treats that as no files.
         File[] files = new File(directory).listFiles((dir, name) -> name.endsWith(SUFFIX));
         for (File file : files == null ? new File[0] : files) {
            // The name without ".pkg" must parse as a UUID; any other name throws
            // IllegalArgumentException out of visitAll.
            UUID id = UUID.fromString(file.getName().substring(0, file.getName().length() - SUFFIX.length()));
            // readCacheId gives null for any unreadable file, and equals(null) is false, so such a
            // file is visited as obsolete.
            if (cacheId.equals(readCacheId(file))) {
               visitEntry(file, id);
            } else {
               visitObsolete(file, id);
            }
         }
      }
   }

   @Override
   protected void initialize() {
      // Must precede the visit, because visitAll compares every file against this ID.
      cacheId = CacheIds.of(directory);
      new PackageInfoRegistrar(this, this).visitAll();
   }

   @Override
   protected void release() {
      // Only the index is dropped; the files stay for the next initialize.
      entries.clear();
   }

   @Override
   public void clear() {
      entries.clear();
   }

   /**
    * Deletes every cached package.
    */
   public void deleteAll() {
      // The index is emptied after the visit, so contains is false for every ID afterwards.
      new StaleFileCleaner(this, this).visitAll();
      entries.clear();
   }

   public boolean contains(UUID id) {
      return entries.containsKey(id);
   }

   public void put(EPackageInfo info) {
      // Overwrites any earlier file for the ID: the header first, then the writer run on a pooled
      // Kryo.
      try (Output output = new Output(new FileOutputStream(file(info.getID())))) {
         writeHeader(output);
         pool.execute(new PackageInfoWriter(this, output, info));
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
      // Reached only after the file is written and closed; an IOException leaves the index
      // unchanged.
      entries.put(info.getID(), new CacheEntry(info.getID()));
   }

   /**
    * The cached package, or null.
    */
   public EPackageInfo get(UUID id) {
      // An unindexed ID returns null without touching the disk.
      if (!entries.containsKey(id)) {
         return null;
      }
      try (Input input = new Input(new FileInputStream(file(id)))) {
         readHeader(input);
         // Reads the cache ID only to get past it; its value is not checked here.
         pool.execute(new CacheUuidReader(this, input));
         return pool.execute(new PackageInfoReader(this, input));
      } catch (IOException e) {
         throw new IllegalStateException(e);
      }
   }

   private UUID readCacheId(File file) {
      // Any IOException or RuntimeException, such as a bad header or garbage bytes, yields null
      // instead of failing the visit.
      try (Input input = new Input(new FileInputStream(file))) {
         readHeader(input);
         return pool.execute(new CacheUuidReader(this, input));
      } catch (IOException | RuntimeException e) {
         return null;
      }
   }

   private File file(UUID id) {
      return new File(directory + id + SUFFIX);
   }
}
