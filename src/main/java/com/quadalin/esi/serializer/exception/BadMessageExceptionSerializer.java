/*
 * Serializes a BadMessageException as four strings, message, receiver, sender and version,
 * followed by its stack trace array. read takes the strings back in that order and passes them to
 * the four-argument constructor. The order of the strings is the whole contract between the two
 * methods, because nothing in the stream labels them.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.BadMessageException;

/**
 * {@link Serializer} for {@link BadMessageException}
 */
public class BadMessageExceptionSerializer extends Serializer<BadMessageException>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, BadMessageException object)
    {
        output.writeString(object.getMessage());
        output.writeString(object.getReceiver());
        output.writeString(object.getSender());
        // Any of the four strings may be null, since Kryo's writeString encodes null and
        // readString returns it.
        output.writeString(object.getVersion());

        StackTraceElement[] elements = object.getStackTrace();
        // A null trace becomes an empty array so the read side always has an array to pass on.
        if (elements != null) {
            kryo.writeObject(output, elements);
        } else {
            kryo.writeObject(output, new StackTraceElement[0]);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BadMessageException read(Kryo kryo, Input input, Class<BadMessageException> type)
    {
        String message = input.readString();
        String receiver = input.readString();
        String sender = input.readString();
        String version = input.readString();
        // The arguments follow the read order message, receiver, sender, version. Swapping two of
        // them would silently exchange those values.
        BadMessageException object = new BadMessageException(message, receiver, sender, version);

        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);

        return object;
    }
}
