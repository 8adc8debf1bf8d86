/*
 * Unit of work for a pooled Kryo instance that appends one blob cache record: the owning cache's
 * ID followed by the blob info.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.client.core.session.ObjectPool;

class BlobInfoWriter
   implements ObjectPool.Work<Kryo, Void> {

   final BlobCallback callback;
   private final Output output;
   private final BlobInfo blobInfo;

   BlobInfoWriter(
      final BlobCallback callback,
      final Output output,
      final BlobInfo blobInfo) {
      this.callback = callback;
      this.output = output;
      this.blobInfo = blobInfo;
   }

   @Override
   public Void apply(final Kryo kryo) {
      // The ID goes first, so readers must consume it, as UuidReader does, before decoding the
      // BlobInfoImpl.
      kryo.writeObject(output, callback.cacheId);
      kryo.writeObject(output, this.blobInfo);
      return null;
   }
}
