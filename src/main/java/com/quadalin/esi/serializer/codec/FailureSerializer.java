/*
 * Writes a Failure as a presence flag followed, when a cause exists, by the cause with its class.
 * This lets read restore the concrete Throwable subclass; otherwise read passes null to the
 * Failure constructor.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.Failure;

public class FailureSerializer extends Serializer<Failure> {

  @Override
  public void write(final Kryo kryo, final Output output, final Failure failure) {
    Throwable cause = failure.getCause();
    output.writeBoolean(cause != null);
    if (null != cause) {
      kryo.writeClassAndObject(output, cause);
    }
  }

  @Override
  public Failure read(final Kryo kryo, final Input input, final Class<Failure> type) {
    Throwable cause = null;
    if (input.readBoolean()) {
      cause = (Throwable) kryo.readClassAndObject(input);
    }
    return new Failure(cause);
  }
}
