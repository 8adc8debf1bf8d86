/*
 * Writes a RevisionNotFoundException to a Kryo stream as its message followed by its stack trace
 * array, and reads it back. read builds the exception by reflection on its single-String
 * constructor and then applies the received trace, reading fields in the order write produced
 * them.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.RevisionNotFoundException;

import java.lang.reflect.Constructor;

public class RevisionNotFoundExceptionSerializer extends Serializer<RevisionNotFoundException> {

    @Override
    public RevisionNotFoundException read(Kryo kryo, Input input, Class<RevisionNotFoundException> type) {
        final String message = input.readString();
        RevisionNotFoundException ex;
        try {
            // The constructor is looked up by reflection and made accessible, so it can be called
            // whatever its access level is. Checked reflection errors and constructor failures all
            // become a RuntimeException.
            Constructor<RevisionNotFoundException> con = RevisionNotFoundException.class.getDeclaredConstructor(String.class);
            con.setAccessible(true);
            ex = con.newInstance(message);
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, RevisionNotFoundException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // Substituting an empty array keeps the stream layout fixed and avoids passing null to
        // writeObject.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
