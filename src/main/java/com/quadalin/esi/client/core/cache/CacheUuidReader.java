/*
 * Pooled-Kryo work item that reads the next UUID from a package cache input. PackageInfoWriter
 * writes the cache ID at that position, ahead of each package info.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.quadalin.esi.client.core.session.ObjectPool;

import java.util.UUID;

class CacheUuidReader
    implements ObjectPool.Work<Kryo, UUID> {

  final PackageCache cache;
  private final Input input;

  CacheUuidReader(final PackageCache cache, final Input inp) {
    this.cache = cache;
    this.input = inp;
  }

  @Override
  public UUID apply(final Kryo kryo) {
    return kryo.readObject(input, UUID.class);
  }
}
