/*
 * Unit of work run with a Kryo instance supplied by the pool. It decodes one BlobInfoImpl from the
 * input at the input's current position.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;

class BlobInfoReader
   implements ObjectPool.Work<Kryo, BlobInfoImpl> {

   final BlobCallback callback;
   private final Input input;

   BlobInfoReader(final BlobCallback callback, final Input input) {
      this.callback = callback;
      this.input = input;
   }

   @Override
   public BlobInfoImpl apply(final Kryo kryo) {
      // The cache ID written ahead of each record must already have been consumed for this decode
      // to line up.
      return kryo.readObject(input, BlobInfoImpl.class);
   }
}
