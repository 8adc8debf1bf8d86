/*
 * Writes a ResourceLockedException to a Kryo stream as its message followed by its stack trace
 * array, and reads it back. read constructs the exception from the message, then overwrites its
 * new trace with the received one, keeping the same order as write.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.ResourceLockedException;

public class ResourceLockedExceptionSerializer extends Serializer<ResourceLockedException> {

    @Override
    public ResourceLockedException read(Kryo kryo, Input input, Class<ResourceLockedException> type) {
        String message = input.readString();
        ResourceLockedException ex = new ResourceLockedException(message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, ResourceLockedException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // A null trace is sent as an empty array, because writeObject rejects null and read always
        // consumes one array after the message.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
