/*
 * Writes an UnknownProtectedTypeException as one string plus its stack trace. read hands that
 * string to the single-String constructor and then sets the decoded trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.UnknownProtectedTypeException;

public class UnknownProtectedTypeExceptionSerializer extends Serializer<UnknownProtectedTypeException> {
    @Override
    public UnknownProtectedTypeException read(final Kryo kryo, final Input input, final Class<UnknownProtectedTypeException> type) {
        final String message = input.readString();

        final UnknownProtectedTypeException exception = new UnknownProtectedTypeException(message);
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);
        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final UnknownProtectedTypeException exception) {
        // The string sent is getUnknownClassName, not getMessage, and read passes it as the
        // constructor's only argument.
        output.writeString(exception.getUnknownClassName());
        // An empty array replaces a null trace because Kryo's writeObject does not accept null.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
