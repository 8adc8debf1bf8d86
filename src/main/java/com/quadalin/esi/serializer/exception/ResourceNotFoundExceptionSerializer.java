/*
 * Writes a ResourceNotFoundException to a Kryo stream as its message and its stack trace, and
 * reads it back. read creates the instance by reflection through the String constructor and then
 * installs the transmitted trace. Both methods must keep this message-then-trace order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;

import java.lang.reflect.Constructor;

public class ResourceNotFoundExceptionSerializer extends Serializer<ResourceNotFoundException> {

    @Override
    public ResourceNotFoundException read(Kryo kryo, Input input, Class<ResourceNotFoundException> type) {
        final String message = input.readString();
        ResourceNotFoundException ex;
        try {
            // setAccessible lets the String constructor be invoked by reflection whatever its
            // access level is. Any reflective failure, or an exception from the constructor, is
            // rethrown unchecked and ends the read.
            Constructor<ResourceNotFoundException> con = ResourceNotFoundException.class.getDeclaredConstructor(String.class);
            con.setAccessible(true);
            ex = con.newInstance(message);
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, ResourceNotFoundException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array stands in for a null trace, because writeObject refuses null and read
        // always expects an array.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
