package com.quadalin.esi.client.core.cache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The ID of a cache directory, kept in its file "cache.id" and made on first use. Every cache file
 * carries it; a file with another ID belongs to no cache here and is obsolete.
 */
final class CacheIds {

   private CacheIds() {
   }

   static synchronized UUID of(String directory) {
      File file = new File(directory, "cache.id");
      try {
         if (file.isFile()) {
            return UUID.fromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
         }
         UUID id = UUID.randomUUID();
         Files.write(file.toPath(), id.toString().getBytes(StandardCharsets.US_ASCII));
         return id;
      } catch (IOException e) {
         throw new IllegalStateException("cannot read the ID of cache " + directory, e);
      }
   }
}
