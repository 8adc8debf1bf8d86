/*
 * Writes a LoginException to a Kryo stream as its message, its cause and its stack trace, in that
 * order, and reads it back. The cause goes through Kryo with its class attached, so it can be any
 * Throwable type that Kryo can itself serialize. read restores all three in the same order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.LoginException;

public class LoginExceptionSerializer extends Serializer<LoginException> {

    @Override
    public LoginException read(Kryo kryo, Input input, Class<LoginException> type) {
        final String message = input.readString();
        final Throwable cause = (Throwable) kryo.readClassAndObject(input);
        final LoginException ex = new LoginException(message, cause);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, LoginException ex) {
        output.writeString(ex.getMessage());
        // Writing the class with the cause lets readClassAndObject recreate the right subtype. A
        // null cause is written as null and comes back as null.
        kryo.writeClassAndObject(output, ex.getCause());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // Swap in an empty array so writeObject never gets null.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
