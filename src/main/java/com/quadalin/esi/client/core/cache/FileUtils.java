package com.quadalin.esi.client.core.cache;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The file helpers of the cache package on top of the common ones.
 */
class FileUtils extends com.quadalin.esi.common.util.FileUtils {

   private static final Logger LOG = LoggerFactory.getLogger(FileUtils.class);

   static void ensureDirectory(String dir) {
      File file = new File(dir);
      if (!file.isDirectory() && !file.mkdirs()) {
         throw new IllegalStateException("cannot create cache directory " + dir);
      }
   }

   /**
    * Deletes the file; a failure throws unless quiet, then it is only logged.
    */
   static void deleteFile(File file, boolean quiet) {
      if (file.exists() && !file.delete()) {
         if (!quiet) {
            throw new IllegalStateException("cannot delete " + file);
         }
         LOG.warn("cannot delete {}", file);
      }
   }
}
