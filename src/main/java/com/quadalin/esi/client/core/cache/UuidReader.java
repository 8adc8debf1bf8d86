/*
 * Pooled-Kryo work item that reads the next UUID from a blob cache input, at the position where
 * BlobInfoWriter writes the cache ID ahead of each blob info.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.quadalin.esi.client.core.session.ObjectPool;

import java.util.UUID;

class UuidReader
   implements ObjectPool.Work<Kryo, UUID> {

   final BlobCallback callback;
   private final Input input;

   UuidReader(final BlobCallback callback, final Input input) {
      this.callback = callback;
      this.input = input;
   }

   @Override
   public UUID apply(final Kryo kryo) {
      return kryo.readObject(input, UUID.class);
   }
}
