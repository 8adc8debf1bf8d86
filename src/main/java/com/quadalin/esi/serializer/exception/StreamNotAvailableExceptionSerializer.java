/*
 * Round-trips a StreamNotAvailableException through Kryo as session UUID, stream UUID, message and
 * stack trace. write emits these four parts, and read consumes them in the same order to call the
 * public (UUID, UUID, String) constructor. Reordering either method breaks decoding of everything
 * after the change.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;

import java.util.UUID;

public class StreamNotAvailableExceptionSerializer extends Serializer<StreamNotAvailableException> {
    @Override
    @SuppressWarnings("unchecked")
    public StreamNotAvailableException read(final Kryo kryo, final Input input, final Class<StreamNotAvailableException> type) {
        // The IDs go through readClassAndObject because write stores them with their class, which
        // lets a null ID survive the trip.
        final UUID sessionId = (UUID)kryo.readClassAndObject(input);
        final UUID streamId = (UUID)kryo.readClassAndObject(input);
        final String message = input.readString();

        final StreamNotAvailableException exception = new StreamNotAvailableException(sessionId, streamId, message);
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);
        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final StreamNotAvailableException exception) {
        kryo.writeClassAndObject(output, exception.getSessionID());
        kryo.writeClassAndObject(output, exception.getStreamID());
        output.writeString(exception.getMessage());
        // A null trace is replaced by an empty array because Kryo's writeObject will not serialize
        // null.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
