/*
 * Stores a TagNotFoundException as its message followed by its stack trace. read decodes the
 * message, creates the exception through a reflectively opened String constructor, and then
 * attaches the decoded trace. Because the message precedes the trace on the wire, read must
 * consume them in that same order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.TagNotFoundException;

import java.lang.reflect.Constructor;

public class TagNotFoundExceptionSerializer extends Serializer<TagNotFoundException> {
    @Override
    @SuppressWarnings("unchecked")
    public TagNotFoundException read(final Kryo kryo, final Input input, final Class<TagNotFoundException> type) {
        final String message = input.readString();

        final TagNotFoundException exception;
        try {
            // Making the declared String constructor accessible lets it be called whatever its
            // visibility. Any lookup or invocation error is wrapped in an unchecked
            // RuntimeException.
            final Constructor<TagNotFoundException> constructor = TagNotFoundException.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            exception = constructor.newInstance(message);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);

        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final TagNotFoundException exception) {
        output.writeString(exception.getMessage());
        // writeObject cannot take null, so an empty array is written instead, keeping read's
        // readObject call valid.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
