/*
 * Serializes a CategoryNotFoundException as the category ID, tagged with its class, followed by
 * the stack trace. The message is not written. read rebuilds the exception from the ID alone
 * through its one-argument constructor, so any message comes from that constructor rather than
 * from the stream.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.CategoryNotFoundException;

import java.util.UUID;

/**
 * {@link Serializer} for {@link CategoryNotFoundException}
 */
public class CategoryNotFoundExceptionSerializer extends Serializer<CategoryNotFoundException> {

  /** {@inheritDoc} */
  @Override
  public void write(Kryo kryo, Output output, CategoryNotFoundException cnfe) {
    UUID categoryID = cnfe.getCategoryID();
    // writeClassAndObject stores the class along with the value, or a null marker, so a null ID
    // round-trips as null.
    kryo.writeClassAndObject(output, categoryID);

    StackTraceElement[] elements = cnfe.getStackTrace();
    if (elements != null) {
      kryo.writeObject(output, elements);
    } else {
      // A null trace is sent as an empty array so read always gets an array.
      kryo.writeObject(output, new StackTraceElement[0]);
    }
  }

  /** {@inheritDoc} */
  @Override
  public CategoryNotFoundException read(Kryo kryo, Input input, Class<CategoryNotFoundException> clazz) {
    // The cast requires the tagged value to be a UUID or null, otherwise it throws
    // ClassCastException.
    UUID categoryID = (UUID) kryo.readClassAndObject(input);

    CategoryNotFoundException object = new CategoryNotFoundException(categoryID);

    StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class); // De-serialize the elements
                                                                                      // [] of the stack trace
    object.setStackTrace(elements); // Set the de-serialized stack trace

    return object;
  }

}
