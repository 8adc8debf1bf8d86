/*
 * Writes a BlobAlreadyExistsException as its message, its blob ID with a class tag, and its stack
 * trace. read reverses those steps and builds the exception from the message and ID.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;

import java.util.UUID;

/**
 * {@link Serializer} for {@link BlobAlreadyExistsException}
 */
public class BlobAlreadyExistsExceptionSerializer extends Serializer<BlobAlreadyExistsException> {

  /**
   * {@inheritDoc}
   */
  @Override
  public void write(Kryo kryo, Output output, BlobAlreadyExistsException object) {
    output.writeString(object.getMessage());
    // writeClassAndObject records the value's class, or a null marker, so a null blob ID survives
    // the round trip.
    kryo.writeClassAndObject(output, object.getBlobID());

    StackTraceElement[] elements = object.getStackTrace();
    if (elements != null) {
      // A null trace is sent as an empty array so the reader's readObject always gets an array.
      kryo.writeObject(output, elements);
    } else {
      kryo.writeObject(output, new StackTraceElement[0]);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public BlobAlreadyExistsException read(Kryo kryo, Input input, Class<BlobAlreadyExistsException> type) {
    String message = input.readString();
    // The cast expects the tagged value to be a UUID or null. Any other class fails here with a
    // ClassCastException.
    UUID blobID = (UUID) kryo.readClassAndObject(input);

    BlobAlreadyExistsException object = new BlobAlreadyExistsException(message, blobID);

    StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
    object.setStackTrace(elements);

    return object;
  }
}
