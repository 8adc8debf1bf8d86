/*
 * Round-trips a ConnectionRejectedException through Kryo as its message followed by its stack
 * trace, and rebuilds it with the one-String constructor.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.ConnectionRejectedException;

/**
 * {@link Serializer} for {@link ConnectionRejectedException}
 */
public class ConnectionRejectedExceptionSerializer extends Serializer<ConnectionRejectedException>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, ConnectionRejectedException object)
    {
        // The message is the first and only string, so read must take exactly one string before
        // the trace.
        output.writeString(object.getMessage());

        StackTraceElement[] elements = object.getStackTrace();
        if (elements != null) {
            kryo.writeObject(output, elements);
        } else {
            // A null trace becomes an empty array, which keeps the stream shape fixed for read.
            kryo.writeObject(output, new StackTraceElement[0]);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ConnectionRejectedException read(Kryo kryo, Input input, Class<ConnectionRejectedException> type)
    {
        String message = input.readString();
        // A null message from the stream is passed to the constructor as null.
        ConnectionRejectedException object = new ConnectionRejectedException(message);

        // The trace is read last because write emits it last.
        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);

        return object;
    }
}
