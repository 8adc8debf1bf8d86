/*
 * Package cache visitor that records each visited entry ID in the cache's entries map with a fresh
 * CacheEntry, replacing any entry already stored under that ID.
 */
package com.quadalin.esi.client.core.cache;

import java.io.File;
import java.util.UUID;

class PackageInfoRegistrar
   extends PackageCache.FileVisitor {

   final PackageCache cache;

   PackageInfoRegistrar(final PackageCache owner, final PackageCache cache) {
      owner.super();
      this.cache = cache;
   }

   @Override
   void visitEntry(final File ignored, final UUID id) {
      final PackageCache.CacheEntry entry = new PackageCache.CacheEntry(id);
      cache.entries.put(id, entry);
   }
}
