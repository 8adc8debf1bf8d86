/*
 * Encodes an UnknownMessageException as message, cause and stack trace. read passes the message
 * and cause to the two-argument constructor, then sets the trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.UnknownMessageException;

public class UnknownMessageExceptionSerializer extends Serializer<UnknownMessageException> {
    @Override
    public UnknownMessageException read(final Kryo kryo, final Input input, final Class<UnknownMessageException> type) {
        final String message = input.readString();
        // The cause is written with its class, so any Throwable subtype, or null, is restored. The
        // cause's own type must therefore be serializable by the same Kryo instance.
        final Throwable cause = (Throwable)kryo.readClassAndObject(input);

        final UnknownMessageException ex = new UnknownMessageException(message, cause);
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        ex.setStackTrace(stack);
        return ex;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final UnknownMessageException ex) {
        output.writeString(ex.getMessage());
        kryo.writeClassAndObject(output, ex.getCause());

        // writeObject rejects null, hence the empty-array substitute for a missing trace.
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
