/*
 * Writes a UUID as its two 64-bit halves, most significant first, and rebuilds it from them in the
 * same order.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UuidSerializer extends Serializer<UUID> {

  private static final Logger log = LoggerFactory.getLogger(UuidSerializer.class);

  /**
   * Logs at debug level each time an instance is created.
   */
  public UuidSerializer() {
    log.debug(UuidSerializer.class.toString() + " instantiated");
  }

  @Override
  public void write(Kryo kryo, Output output, UUID id) {
    // Fixed-width longs keep every UUID at 16 bytes regardless of its value.
    output.writeLong(id.getMostSignificantBits());
    output.writeLong(id.getLeastSignificantBits());
  }

  @Override
  public UUID read(Kryo kryo, Input input, Class<UUID> type) {
    long msb = input.readLong();
    long lsb = input.readLong();
    return new UUID(msb, lsb);
  }
}
