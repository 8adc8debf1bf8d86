/*
 * Writes a TokenException as its message and then its stack trace. read rebuilds the exception
 * with the public String constructor and attaches the decoded trace, consuming the two fields in
 * write's order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.TokenException;

public class TokenExceptionSerializer extends Serializer<TokenException> {
    @Override
    public TokenException read(final Kryo kryo, final Input input, final Class<TokenException> type) {
        final String message = input.readString();

        final TokenException ex = new TokenException(message);
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        ex.setStackTrace(stack);
        return ex;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final TokenException ex) {
        output.writeString(ex.getMessage());

        // A null trace is swapped for an empty array because Kryo's writeObject does not accept
        // null.
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
