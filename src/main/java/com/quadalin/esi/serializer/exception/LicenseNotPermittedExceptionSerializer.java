/*
 * Writes a LicenseNotPermittedException to a Kryo stream as its message and then its stack trace,
 * and reads it back. read recreates the exception by reflection through its String constructor and
 * only then applies the trace read from the stream. Both methods have to agree on this two-field
 * order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.LicenseNotPermittedException;

import java.lang.reflect.Constructor;

public class LicenseNotPermittedExceptionSerializer extends Serializer<LicenseNotPermittedException> {

    @Override
    public LicenseNotPermittedException read(Kryo kryo, Input input, Class<LicenseNotPermittedException> type) {
        final String message = input.readString();
        LicenseNotPermittedException ex;
        try {
            // The constructor is found by reflection and opened with setAccessible, so it can be
            // called whatever its access level is. A lookup failure or an exception from the
            // constructor is wrapped in a RuntimeException and aborts the read.
            Constructor<LicenseNotPermittedException> con = LicenseNotPermittedException.class.getDeclaredConstructor(String.class);
            con.setAccessible(true);
            ex = con.newInstance(message);
        } catch (Exception ex1) {
            throw new RuntimeException(ex1);
        }
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, LicenseNotPermittedException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // Substituting an empty array keeps the stream shape fixed at message plus array. Kryo's
        // writeObject would reject a null here.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
