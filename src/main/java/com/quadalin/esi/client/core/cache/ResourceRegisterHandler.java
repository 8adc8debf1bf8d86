/*
 * Blob cache visitor that deletes obsolete regular files and registers each current entry under
 * its own ID. Each new CacheEntry holds the resource ID given at construction.
 */
package com.quadalin.esi.client.core.cache;

import java.io.File;
import java.util.UUID;

class ResourceRegisterHandler
   extends BlobCallback.FileVisitor {

   final BlobCallback callback;
   private final UUID resourceID;

   ResourceRegisterHandler(final BlobCallback owner, final BlobCallback callback, final UUID resourceID) {
      owner.super();
      this.callback = callback;
      this.resourceID = resourceID;
   }

   @Override
   void visitObsolete(final File file, final UUID ignored) {
      if (file.isFile()) {
         FileUtils.deleteFile(file, true);
      }
   }

   @Override
   void visitEntry(final File ignored, final UUID id) {
      // Every entry registered by one handler instance carries the same resource ID, while the map
      // key is the visited entry's ID.
      final BlobCallback.CacheEntry entry = new BlobCallback.CacheEntry(resourceID);
      callback.entries.put(id, entry);
   }
}
