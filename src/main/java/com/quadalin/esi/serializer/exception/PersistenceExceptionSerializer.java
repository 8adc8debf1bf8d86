/*
 * Writes a PersistenceException to a Kryo stream as its message, its cause and its stack trace,
 * and reads it back. The cause is written with its class, so any Throwable type Kryo can handle is
 * rebuilt as that type. read feeds the message and cause to the constructor, then restores the
 * trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.PersistenceException;

public class PersistenceExceptionSerializer extends Serializer<PersistenceException> {

    @Override
    public PersistenceException read(Kryo kryo, Input input, Class<PersistenceException> type) {
        final String message = input.readString();
        final Throwable cause = (Throwable) kryo.readClassAndObject(input);
        final PersistenceException ex = new PersistenceException(message, cause);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, PersistenceException ex) {
        output.writeString(ex.getMessage());
        // writeClassAndObject accepts a null cause, and readClassAndObject returns null for it, so
        // exceptions without a cause round-trip too.
        kryo.writeClassAndObject(output, ex.getCause());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array keeps writeObject from receiving null.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
