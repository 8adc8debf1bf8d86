/*
 * Common base for the directory-backed caches. It normalizes and creates the cache directory and
 * resets the content when the directory changes. It also writes and checks a short format version
 * at the start of each cache file through Kryo streams. Subclasses supply initialize, release and
 * the clear that reset calls.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import com.quadalin.esi.emf.store.cache.EmfChange;

import java.io.File;

/**
 * Base of the file caches; each cache file starts with a format version.
 */
abstract class BaseCache implements EmfChange {

   protected static final char SEPARATOR_CHAR = '_';
   protected final short formatVersion;
   protected String directory;

   BaseCache(final String baseDir, final short formatVersion) {
      setDirectory(baseDir);
      this.formatVersion = formatVersion;
   }

   protected abstract void initialize();

   protected abstract void release();

   public String getDirectory() {
      return directory;
   }

   @Override
   public void changeDirectory(String newDir) {
      // Content is cleared before the switch so entries from the old directory are not carried
      // into the new one.
      this.reset();
      this.setDirectory(newDir);
   }

   private void setDirectory(String baseDir) {
      // Ensures a trailing separator, e.g. "cache" becomes "cache/" on Unix, so file names can be
      // appended directly.
      if (!baseDir.endsWith(File.separator)) {
         baseDir = baseDir + File.separator;
      }
      this.directory = baseDir;
      FileUtils.ensureDirectory(baseDir);
   }

   public void reset() {
      this.clear();
   }

   protected void writeHeader(final Output output) {
      output.writeShort(formatVersion);
   }

   protected void readHeader(final Input input) {
      final short fileFormatVersion = input.readShort();
      // A version mismatch stops reading with IllegalStateException before any entry is decoded.
      if (formatVersion != fileFormatVersion) {
         throw new IllegalStateException(
            String.format("cache file has format version %d, expected %d", fileFormatVersion, formatVersion));
      }
   }

}
