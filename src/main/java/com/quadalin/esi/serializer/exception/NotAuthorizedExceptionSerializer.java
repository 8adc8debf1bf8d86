/*
 * Writes a NotAuthorizedException to a Kryo stream as two values, the message then the stack
 * trace, and reads it back. read rebuilds the exception from the message and applies the stored
 * trace, so its reported origin is the place it was first thrown.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.NotAuthorizedException;

public class NotAuthorizedExceptionSerializer extends Serializer<NotAuthorizedException> {

    @Override
    public NotAuthorizedException read(Kryo kryo, Input input, Class<NotAuthorizedException> type) {
        String message = input.readString();
        NotAuthorizedException ex = new NotAuthorizedException(message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, NotAuthorizedException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // writeObject does not accept null, so a missing trace is written as an empty array. Read
        // then restores an empty trace.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
