/*
 * Writes a SessionException to a Kryo stream as its message followed by its stack trace array, and
 * reads it back. read constructs the exception from the message and then replaces its trace with
 * the received one, keeping the order write used.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.SessionException;

public class SessionExceptionSerializer extends Serializer<SessionException> {

    @Override
    public SessionException read(Kryo kryo, Input input, Class<SessionException> type) {
        final String message = input.readString();
        final SessionException ex = new SessionException(message);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, SessionException ex) {
        output.writeString(ex.getMessage());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array replaces a null trace, because writeObject does not accept null and read
        // always expects an array after the message.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }

}
