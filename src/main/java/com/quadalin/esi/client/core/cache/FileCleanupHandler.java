/*
 * Blob cache visitor that deletes each visited regular file, both obsolete files and current
 * entries, so a full visit removes the cache's files.
 */
package com.quadalin.esi.client.core.cache;

import java.io.File;
import java.util.UUID;

class FileCleanupHandler
    extends BlobCallback.FileVisitor {

  final BlobCallback callback;

  FileCleanupHandler(final BlobCallback owner, final BlobCallback callback) {
    owner.super();
    this.callback = callback;
  }

  @Override
  void visitObsolete(final File file, final UUID entityID) {
    // isFile is false for directories and for paths that no longer exist, so those are skipped.
    if (file.isFile()) {
      FileUtils.deleteFile(file, true);
    }
  }

  @Override
  void visitEntry(final File file, final UUID id) {
    if (file.isFile()) {
      FileUtils.deleteFile(file, true);
    }
  }
}
