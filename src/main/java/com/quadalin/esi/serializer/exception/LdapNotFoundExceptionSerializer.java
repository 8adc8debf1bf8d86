/*
 * Writes an LdapNotFoundException to a Kryo stream as its message followed by its stack trace
 * array, and reads it back. read builds the new exception by reflection through its single-String
 * constructor and then restores the trace, so both methods must keep the same field order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.LdapNotFoundException;

import java.lang.reflect.Constructor;

public class LdapNotFoundExceptionSerializer extends Serializer<LdapNotFoundException> {

    @Override
    public LdapNotFoundException read(Kryo kryo, Input input, Class<LdapNotFoundException> type) {
        final String message = input.readString();
        LdapNotFoundException ex;
        try {
            // Reflection with setAccessible lets this reach the String constructor whatever its
            // access level is. Any failure is rethrown as an unchecked RuntimeException, whether
            // the constructor is missing or throws during instantiation.
            Constructor<LdapNotFoundException> con = LdapNotFoundException.class.getDeclaredConstructor(String.class);
            con.setAccessible(true);
            ex = con.newInstance(message);
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, LdapNotFoundException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array stands in for a null trace, because read always calls readObject for an
        // array and passes the result to setStackTrace.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
