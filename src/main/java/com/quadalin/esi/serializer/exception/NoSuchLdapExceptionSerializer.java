/*
 * Writes a NoSuchLdapException to a Kryo stream as its message followed by its stack trace array,
 * and reads it back. read creates the exception from the message and then installs the transmitted
 * trace in place of the one captured at construction.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.NoSuchLdapException;

public class NoSuchLdapExceptionSerializer extends Serializer<NoSuchLdapException> {

    @Override
    public NoSuchLdapException read(Kryo kryo, Input input, Class<NoSuchLdapException> type) {
        String message = input.readString();
        NoSuchLdapException ex = new NoSuchLdapException(message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, NoSuchLdapException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array replaces a null trace, so the stream always holds the array that read
        // expects after the message.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
