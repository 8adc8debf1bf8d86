/*
 * Round-trips a UserGroupNotFoundException as its message followed by its stack trace. read
 * decodes the message, constructs the exception through a reflectively accessed String
 * constructor, and only then reads and sets the trace. The field order must stay identical in both
 * methods.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;

import java.lang.reflect.Constructor;

public class UserGroupNotFoundExceptionSerializer extends Serializer<UserGroupNotFoundException> {
    @Override
    @SuppressWarnings("unchecked")
    public UserGroupNotFoundException read(final Kryo kryo, final Input input, final Class<UserGroupNotFoundException> type) {
        final String message = input.readString();

        final UserGroupNotFoundException exception;
        try {
            // getDeclaredConstructor with setAccessible reaches the String constructor whatever
            // its visibility. A missing constructor or a failure inside it is wrapped in an
            // unchecked RuntimeException.
            final Constructor<UserGroupNotFoundException> constructor = UserGroupNotFoundException.class.getDeclaredConstructor(String.class);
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
    public void write(final Kryo kryo, final Output output, final UserGroupNotFoundException exception) {
        output.writeString(exception.getMessage());
        // An empty array replaces a null trace because writeObject does not accept null.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
