/*
 * Pooled-Kryo work item that appends one package cache record: the cache's ID followed by the
 * package info.
 */
package com.quadalin.esi.client.core.cache;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.client.core.session.ObjectPool;
import com.quadalin.esi.core.msg.info.EPackageInfo;

class PackageInfoWriter
    implements ObjectPool.Work<Kryo, Void> {

  final PackageCache cache;
  private final Output output;
  private final EPackageInfo packageInfo;

  PackageInfoWriter(final PackageCache cache, final Output output, final EPackageInfo packageInfo) {
    this.cache = cache;
    this.output = output;
    this.packageInfo = packageInfo;
  }

  @Override
  public Void apply(final Kryo kryo) {
    // The order matters, because readers take the ID before decoding the EPackageInfo.
    kryo.writeObject(output, cache.cacheId);
    kryo.writeObject(output, this.packageInfo);
    return null;
  }
}
