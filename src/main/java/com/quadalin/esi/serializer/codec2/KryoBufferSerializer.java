package com.quadalin.esi.serializer.codec2;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.MapReferenceResolver;
import com.quadalin.esi.common.core.capability.Capability;
import com.quadalin.esi.serializer.ISerializer;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of serializer using Kryo for serialization/deserialization of objects and byte arrays.
 *
 * This is used to unify how compressed and regular serialization APIs interface with Kryo codecs.
 */
public class KryoBufferSerializer extends PooledSerializer {
  private final Kryo kryo;
  private final int bufferSize;
  private final int maxBufferSize;
  private final Capability capability;
  private Output output;
  private final Consumer<ISerializer> callback;
  private static final Logger log = LoggerFactory.getLogger(KryoBufferSerializer.class);


  /**
   * Creates Kryo-based serializer.
   *
   * The buffer is used to optimize memory allocation/gc activity. The buffer is allocated initially to 'bufferSize' and then it is grown to accommodate
   * larger messages up to 'maxBufferSize'.
   *
   * @param capability capability supported by this serializer
   * @param kryo Kryo instance to use
   * @param bufferSize initial buffer capacity in bytes
   * @param maxBufferSize maximum buffer capacity in bytes
   * @param callback callback invoked after each toBinary/fromBinary invocation
   */
  public KryoBufferSerializer(Capability capability, Kryo kryo, int bufferSize, int maxBufferSize, Consumer<ISerializer> callback) {
    this.kryo = kryo;
    this.bufferSize = bufferSize;
    this.maxBufferSize = maxBufferSize;
    this.output = newOutput();
    this.capability = capability;

    if (callback == null) {
      callback = (c) -> { };
    }
    this.callback = callback;

    if (log.isDebugEnabled()) {
      log.debug("KryoBasedSerializer initialized");
    }
  }

  @Override
  public Capability getCapability() {
    return capability;
  }

  /**
   * Reset reference resolver with new map
   */
  public void resetReferenceResolver() {
    kryo.setReferenceResolver(new MapReferenceResolver());
  }

  @Override
  public byte[] toBinary(final Object obj) {
    Output output = getOutput();
    try {
      kryo.writeClassAndObject(output, obj);
      return output.toBytes();
    } finally {
      releaseOutput();
      callback.accept(this);
    }
  }

  private Output newOutput() {
    if (log.isDebugEnabled()) {
      log.debug("newOutput: instantiating new Output with bufferSize=" + bufferSize + " and maxBuffer=" + maxBufferSize);
    }

    return new Output(bufferSize, maxBufferSize);
  }

  private Output getOutput() {
    if (output == null) {
      output = newOutput();
    }

    return output;
  }

  /**
   * Reclaim the output object or dispose of it.
   */
  private void releaseOutput() {
    int bufSize = output.getBuffer().length;

    if (bufSize > bufferSize) {
      // Dispose of the output object to reclaim memory.
      output = null;
      if (log.isDebugEnabled()) {
        log.debug("releaseOutput: released Output instance, bufSize=" + bufSize);
      }
    } else {
      output.clear();
      if (log.isDebugEnabled()) {
        log.debug("releaseOutput: cleared Output instance and retained it, bufSize=" + bufSize);
      }
    }
  }

  @Override
  public Object fromBinary(byte[] bytes) {
    try {
      return kryo.readClassAndObject(new Input(bytes));
    } finally {
      callback.accept(this);
    }
  }

  public void reset() {
    resetReferenceResolver();
    callback.accept(this);
  }

  @Override
  public byte[] unzip(byte[] bytes) {
    callback.accept(this);
    return bytes;
  }
}
