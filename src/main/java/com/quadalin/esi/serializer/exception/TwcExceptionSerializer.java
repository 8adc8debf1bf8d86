/*
 * Sends only the stack trace of a TwcException, and nothing else of the exception is written. read
 * creates a fresh instance with the no-argument constructor and sets the decoded trace on it.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.TwcException;

public class TwcExceptionSerializer extends Serializer<TwcException> {
    @Override
    public TwcException read(final Kryo kryo, final Input input, final Class<TwcException> type) {
        final TwcException ex = new TwcException();
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        ex.setStackTrace(stack);
        return ex;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final TwcException ex) {
        // Kryo's writeObject refuses null, so an empty array is written for a missing trace.
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
