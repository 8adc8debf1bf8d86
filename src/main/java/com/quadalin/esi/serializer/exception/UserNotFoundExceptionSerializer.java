/*
 * Stores a UserNotFoundException as its message and then its stack trace. read takes them back in
 * that order, builds the exception with the public String constructor and sets the decoded trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.UserNotFoundException;

public class UserNotFoundExceptionSerializer extends Serializer<UserNotFoundException> {
    @Override
    public UserNotFoundException read(final Kryo kryo, final Input input, final Class<UserNotFoundException> type) {
        final String message = input.readString();

        final UserNotFoundException ex = new UserNotFoundException(message);
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        ex.setStackTrace(stack);
        return ex;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final UserNotFoundException ex) {
        output.writeString(ex.getMessage());
        // Kryo's writeObject rejects null, so a missing trace is written as an empty array for
        // read's readObject to decode.
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
