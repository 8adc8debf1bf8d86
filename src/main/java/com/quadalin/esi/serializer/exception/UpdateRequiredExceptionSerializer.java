/*
 * Serializes an UpdateRequiredException as one string followed by its stack trace. read treats
 * that string as the constructor argument, invokes the constructor reflectively and then sets the
 * trace. The string must precede the trace on the wire to match read's order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.UpdateRequiredException;

import java.lang.reflect.Constructor;

public class UpdateRequiredExceptionSerializer extends Serializer<UpdateRequiredException> {
    @Override
    @SuppressWarnings("unchecked")
    public UpdateRequiredException read(final Kryo kryo, final Input input, final Class<UpdateRequiredException> type) {
        final String neededVersion = input.readString();

        final UpdateRequiredException exception;
        try {
            // The declared String constructor is made accessible so it can be called whatever its
            // visibility. Reflective failures are rethrown as an unchecked RuntimeException.
            final Constructor<UpdateRequiredException> constructor = UpdateRequiredException.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            exception = constructor.newInstance(neededVersion);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);
        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final UpdateRequiredException exception) {
        // The value written is getMessage, which read receives as neededVersion and passes
        // straight to the constructor.
        output.writeString(exception.getMessage());
        // writeObject will not take null, so a missing trace is sent as an empty array.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
