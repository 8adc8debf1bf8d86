/*
 * Serializes a StreamTimeOutException as session UUID, stream UUID, message and stack trace. read
 * rebuilds it in two steps. It first decodes the three constructor arguments in write's order and
 * invokes the constructor reflectively. Only then does it read the trace, which must come last on
 * the wire because it is set after construction.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.StreamTimeOutException;

import java.lang.reflect.Constructor;
import java.util.UUID;

public class StreamTimeOutExceptionSerializer extends Serializer<StreamTimeOutException> {
    @SuppressWarnings("unchecked")
    @Override
    public StreamTimeOutException read(final Kryo kryo, final Input input, final Class<StreamTimeOutException> type) {
        // Both IDs are read with their class tag, mirroring writeClassAndObject in write, so a
        // null ID is restored as null.
        final UUID sessionId = (UUID)kryo.readClassAndObject(input);
        final UUID streamId = (UUID)kryo.readClassAndObject(input);
        final String message = input.readString();

        final StreamTimeOutException exception;
        try{
            // The (UUID, UUID, String) constructor is fetched with getDeclaredConstructor and made
            // accessible, so it works whatever its visibility. A missing or failing constructor is
            // rethrown as an unchecked RuntimeException.
            final Constructor<StreamTimeOutException> constructor = StreamTimeOutException.class.getDeclaredConstructor(UUID.class, UUID.class, String.class);
            constructor.setAccessible(true);
            exception = constructor.newInstance(sessionId, streamId, message);
        }catch(final Exception e){
            throw new RuntimeException(e);
        }
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);
        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final StreamTimeOutException exception) {
        kryo.writeClassAndObject(output, exception.getSessionID());
        kryo.writeClassAndObject(output, exception.getStreamID());
        output.writeString(exception.getMessage());
        // Kryo's writeObject rejects null, so an empty array stands in for a missing trace.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
