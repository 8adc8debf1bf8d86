/*
 * Contract for a pooled serializer that converts objects to and from bytes and reports its
 * capability.
 */
package com.quadalin.esi.serializer;

import com.quadalin.esi.common.core.capability.Capability;
import com.quadalin.esi.serializer.codec2.ObjectPool;

public interface ISerializer extends ObjectPool.PoolItem {
	public Object fromBinary(byte[] data);

	public byte[] toBinary(Object obj);

	public byte[] unzip(byte[] data);

	public Capability getCapability();
}
