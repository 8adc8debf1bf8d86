/*
 * Writes a PermissionNotFoundException to a Kryo stream and reads it back. Unlike the
 * message-first layout used for the other exceptions in this package, the permission UUID comes
 * first, then the message, then the stack trace. read passes the UUID and message to the
 * constructor before restoring the trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.PermissionNotFoundException;

import java.util.UUID;

public class PermissionNotFoundExceptionSerializer extends Serializer<PermissionNotFoundException> {

    @Override
    public PermissionNotFoundException read(Kryo kryo, Input input, Class<PermissionNotFoundException> type) {
        // The UUID must be read before the message because write emits it first. Reordering either
        // method alone would misalign the stream.
        UUID permissionId = (UUID) kryo.readClassAndObject(input);
        String message = input.readString();
        PermissionNotFoundException ex = new PermissionNotFoundException(permissionId, message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, PermissionNotFoundException ex) {
        // Written with its class, so a null id is also carried and read back as null.
        kryo.writeClassAndObject(output, ex.getPermissionID());
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
