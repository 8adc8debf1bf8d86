/*
 * Writes a NoStreamException to a Kryo stream as its message and then its stack trace, and reads
 * it back. read constructs the exception from the message and sets the received trace, consuming
 * fields in the order write emitted them.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.NoStreamException;

public class NoStreamExceptionSerializer extends Serializer<NoStreamException> {

    @Override
    public NoStreamException read(Kryo kryo, Input input, Class<NoStreamException> type) {
        String message = input.readString();
        NoStreamException ex = new NoStreamException(message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, NoStreamException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // A null trace becomes an empty array, because writeObject needs a non-null object and
        // read always reads one array.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
