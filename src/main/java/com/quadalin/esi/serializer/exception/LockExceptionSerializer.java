/*
 * Writes a LockException to a Kryo stream as its message followed by its stack trace array, and
 * reads it back. read constructs the exception from the message and then overwrites the fresh
 * stack trace with the one received, so the original call sites are kept.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.LockException;

public class LockExceptionSerializer extends Serializer<LockException> {

    @Override
    public LockException read(Kryo kryo, Input input, Class<LockException> type) {
        String message = input.readString();
        LockException ex = new LockException(message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, LockException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // A null trace is replaced by an empty array, because writeObject does not accept null and
        // read always expects an array.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
