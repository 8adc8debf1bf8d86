/*
 * Writes a RoleAssignmentNotFoundException to a Kryo stream as its message followed by its stack
 * trace, and reads it back. read instantiates it by reflection through a constructor taking one
 * String, then overwrites the trace captured at construction with the transmitted one. The two
 * methods must agree on this order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.RoleAssignmentNotFoundException;

import java.lang.reflect.Constructor;

public class RoleAssignmentNotFoundExceptionSerializer extends Serializer<RoleAssignmentNotFoundException> {

    @Override
    public RoleAssignmentNotFoundException read(Kryo kryo, Input input, Class<RoleAssignmentNotFoundException> type) {
        final String message = input.readString();
        RoleAssignmentNotFoundException ex;
        try {
            // getDeclaredConstructor with setAccessible reaches the String constructor whatever
            // its access level is. If it is absent or throws, the checked reflection exception is
            // wrapped in a RuntimeException.
            Constructor<RoleAssignmentNotFoundException> con = RoleAssignmentNotFoundException.class.getDeclaredConstructor(String.class);
            con.setAccessible(true);
            ex = con.newInstance(message);
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, RoleAssignmentNotFoundException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // A null trace is written as an empty array, because writeObject rejects null and read
        // always reads one array.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
