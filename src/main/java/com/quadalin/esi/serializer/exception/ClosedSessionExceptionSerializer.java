/*
 * Serializes a ClosedSessionException as nothing but its stack trace, and read rebuilds it with
 * the no-argument constructor before setting that trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;

/**
 * {@link Serializer} for {@link ClosedSessionException}
 */
public class ClosedSessionExceptionSerializer extends Serializer<ClosedSessionException> {

  /** {@inheritDoc} */
  @Override
  public void write(Kryo kryo, Output output, ClosedSessionException cse) {
    // The trace is the only value in the stream, so read must consume exactly one array.
    StackTraceElement[] elements = cse.getStackTrace();
    if (elements != null) {
      kryo.writeObject(output, elements);
    } else {
      kryo.writeObject(output, new StackTraceElement[0]);
    }

  }

  /** {@inheritDoc} */
  @Override
  public ClosedSessionException read(Kryo kryo, Input input, Class<ClosedSessionException> clazz) {
    // No message is carried, so the rebuilt exception has only what the no-argument constructor
    // gives it.
    ClosedSessionException object = new ClosedSessionException();

    StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
    object.setStackTrace(elements);

    return object;
  }

}
