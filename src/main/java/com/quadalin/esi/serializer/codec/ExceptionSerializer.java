/*
 * Carries only an exception's message and stack trace. Read always produces a plain
 * java.lang.Exception, so the concrete class, the cause and any suppressed exceptions do not
 * survive the round trip.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

public class ExceptionSerializer extends Serializer<Exception> {

    @Override
    public void write(Kryo kryo, Output output, Exception exception) {
        kryo.writeObjectOrNull(output, exception.getMessage(), String.class);
        StackTraceElement[] stackTrace = exception.getStackTrace();
        // writeObject, unlike writeObjectOrNull, needs a non-null value, so a missing trace is
        // sent as an empty array.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }

    @Override
    public Exception read(Kryo kryo, Input input, Class<Exception> type) {
        String message = kryo.readObjectOrNull(input, String.class);
        Exception exc = new Exception(message);
        StackTraceElement[] stackTrace = kryo.readObject(input, StackTraceElement[].class);
        exc.setStackTrace(stackTrace);
        return exc;
    }

}
