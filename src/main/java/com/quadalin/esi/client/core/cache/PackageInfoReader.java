/*
 * Pooled-Kryo work item that decodes the next EPackageInfo from a package cache input.
 * PackageInfoWriter puts the cache ID before each such record, so the ID must be read first.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.EPackageInfo;

class PackageInfoReader
   implements ObjectPool.Work<Kryo, EPackageInfo> {

   final PackageCache cache;
   private final Input inp;

   PackageInfoReader(final PackageCache cache, final Input inp) {
      this.cache = cache;
      this.inp = inp;
   }

   @Override
   public EPackageInfo apply(final Kryo kryo) {
      return kryo.readObject(inp, EPackageInfo.class);
   }
}
