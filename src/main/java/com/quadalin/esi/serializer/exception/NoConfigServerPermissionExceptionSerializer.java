/*
 * Writes a NoConfigServerPermissionException to a Kryo stream as its message followed by its stack
 * trace array, and reads it back. read builds the exception from the message and then replaces its
 * freshly captured trace with the transmitted one.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.NoConfigServerPermissionException;

public class NoConfigServerPermissionExceptionSerializer extends Serializer<NoConfigServerPermissionException> {

    @Override
    public NoConfigServerPermissionException read(Kryo kryo, Input input, Class<NoConfigServerPermissionException> type) {
        String message = input.readString();
        NoConfigServerPermissionException ex = new NoConfigServerPermissionException(message);
        // Overwriting the trace here means the rebuilt exception reports where it was first
        // thrown, not this read call.
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, NoConfigServerPermissionException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // Kryo's writeObject refuses null, so a missing trace is sent as an empty array and read
        // still finds one.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
