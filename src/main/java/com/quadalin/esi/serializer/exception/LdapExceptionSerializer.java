/*
 * Writes an LdapException to a Kryo stream and reads it back. The stream holds three values in a
 * fixed order: the message, the detail string, then the stack trace array. read must take them in
 * the same order write put them, and it rebuilds the exception through the two-string constructor.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.LdapException;

public class LdapExceptionSerializer extends Serializer<LdapException> {

    @Override
    public LdapException read(Kryo kryo, Input input, Class<LdapException> type) {
        final String message = input.readString();
        final String detail = input.readString();
        final LdapException ex = new LdapException(message, detail);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, LdapException ex) {
        output.writeString(ex.getMessage());
        output.writeString(ex.getDetail());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // Kryo's writeObject rejects null, and read always expects an array here, so a missing
        // trace is sent as an empty one.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
