/*
 * Encodes a BranchDeletionNotAllowedException in Kryo as its message and then its stack trace.
 * read rebuilds it with the one-String constructor and restores the trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.BranchDeletionNotAllowedException;

/**
 * {@link Serializer} for {@link BranchDeletionNotAllowedException}
 */
public class BranchDeletionNotAllowedExceptionSerializer extends Serializer<BranchDeletionNotAllowedException>
{

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, BranchDeletionNotAllowedException object)
    {
        // The message is the only state written before the trace, so read has to take exactly one
        // string first.
        output.writeString(object.getMessage());

        StackTraceElement[] elements = object.getStackTrace();
        // A null trace becomes an empty array, so read can pass its result straight to
        // setStackTrace.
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
    public BranchDeletionNotAllowedException read(Kryo kryo, Input input, Class<BranchDeletionNotAllowedException> type)
    {
        String message = input.readString();
        // A null message written by write reads back as null and is passed to the constructor
        // unchanged.
        BranchDeletionNotAllowedException object = new BranchDeletionNotAllowedException(message);

        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);

        return object;
    }
}
