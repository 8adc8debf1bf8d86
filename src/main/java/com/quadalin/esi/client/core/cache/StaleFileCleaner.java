/*
 * Package cache visitor that deletes the regular file behind each visited entry; the isFile check
 * skips directories and missing paths.
 */
package com.quadalin.esi.client.core.cache;

import java.io.File;
import java.util.UUID;

class StaleFileCleaner
    extends PackageCache.FileVisitor {

  final PackageCache cache;

  StaleFileCleaner(final PackageCache owner, final PackageCache cache) {
    owner.super();
    this.cache = cache;
  }

  @Override
  void visitEntry(final File file, final UUID id) {
    if (file.isFile()) {
      FileUtils.deleteFile(file, true);
    }
  }
}
