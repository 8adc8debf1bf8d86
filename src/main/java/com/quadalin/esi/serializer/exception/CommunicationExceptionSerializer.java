/*
 * Encodes a CommunicationException as its message, its cause written together with the cause's
 * class, and its stack trace. read rebuilds the exception from the message and cause, then
 * restores the trace. Because the cause goes through writeClassAndObject, Kryo serializes it with
 * whatever serializer applies to its runtime class, which can in turn write another nested cause.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;

/**
 * {@link Serializer} for {@link CommunicationException}
 */
public class CommunicationExceptionSerializer extends Serializer<CommunicationException> {

  /** {@inheritDoc} */
  @Override
  public void write(Kryo kryo, Output output, CommunicationException ce) {
    String message = ce.getMessage();
    output.writeString(message);
    Throwable cause = ce.getCause();
    // Tagging the cause with its class lets any Throwable subtype, or null, be restored on read.
    kryo.writeClassAndObject(output, cause);

    StackTraceElement[] elements = ce.getStackTrace();
    if (elements != null) {
      kryo.writeObject(output, elements);
    } else {
      // A null trace is written as an empty array so that read's setStackTrace receives an array.
      kryo.writeObject(output, new StackTraceElement[0]);
    }
  }

  /** {@inheritDoc} */
  @Override
  public CommunicationException read(Kryo kryo, Input input, Class<CommunicationException> ce) {
    String message = input.readString();
    // The cast succeeds for null and for any Throwable that Kryo reconstructs from the tag.
    Throwable cause = (Throwable) kryo.readClassAndObject(input);

    CommunicationException object = new CommunicationException(message, cause);

    StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
    object.setStackTrace(elements);

    return object;
  }

}
