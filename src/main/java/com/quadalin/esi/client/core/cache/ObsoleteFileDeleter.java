/*
 * Blob cache visitor that deletes obsolete regular files and leaves current entries untouched.
 */
package com.quadalin.esi.client.core.cache;

import java.io.File;
import java.util.UUID;

class ObsoleteFileDeleter
   extends BlobCallback.FileVisitor {

   final BlobCallback callback;

   ObsoleteFileDeleter(final BlobCallback owner, final BlobCallback callback) {
      owner.super();
      this.callback = callback;
   }

   @Override
   void visitObsolete(final File file, final UUID ignored) {
      if (file.isFile()) {
         FileUtils.deleteFile(file, true);
      }
   }

   /**
    * Empty on purpose in effect: valid entries survive the visit unchanged.
    */
   @Override
   void visitEntry(final File ignored, final UUID id) {
   }
}
