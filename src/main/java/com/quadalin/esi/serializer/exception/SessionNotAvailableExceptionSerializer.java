/*
 * Encodes a SessionNotAvailableException as session UUID, stream UUID, message and stack trace.
 * read takes these back in the same sequence and builds a new exception through its public
 * three-argument constructor. The field order is the wire format, so both methods must change
 * together.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.SessionNotAvailableException;

import java.util.UUID;

public class SessionNotAvailableExceptionSerializer extends Serializer<SessionNotAvailableException> {
    @Override
    @SuppressWarnings("unchecked")
    public SessionNotAvailableException read(final Kryo kryo, final Input input, final Class<SessionNotAvailableException> type) {
        // Pairs with writeClassAndObject in write, which records each value's class, so a null ID
        // written there comes back here as null.
        final UUID sessionId = (UUID)kryo.readClassAndObject(input);
        final UUID streamId = (UUID)kryo.readClassAndObject(input);
        final String message = input.readString();

        final SessionNotAvailableException exception = new SessionNotAvailableException(sessionId, streamId, message);
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);
        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final SessionNotAvailableException exception) {
        kryo.writeClassAndObject(output, exception.getSessionID());
        kryo.writeClassAndObject(output, exception.getStreamID());
        output.writeString(exception.getMessage());
        // writeObject does not take null, so an absent trace becomes an empty array; the matching
        // readObject in read then always yields an array.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
