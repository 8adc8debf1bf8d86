package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.EsiRuntimeException;

/**
 * Kryo serializer for EsiRuntimeException. The wire order is message, cause, stack trace, and read
 * and write must stay in step.
 */
public class EsiRuntimeExceptionSerializer extends Serializer<EsiRuntimeException> {
    @Override
    public EsiRuntimeException read(Kryo kryo, Input input, Class<EsiRuntimeException> type) {
        String msg = input.readString();
        // The cause carries its class on the wire, so nested exceptions use their own serializers.
        // A null cause round-trips as null.
        Throwable cause = (Throwable) kryo.readClassAndObject(input);
        EsiRuntimeException out = new EsiRuntimeException(msg, cause);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, EsiRuntimeException object) {
        output.writeString(object.getMessage());
        kryo.writeClassAndObject(output, object.getCause());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // writeObject rejects null, so an empty array is written instead.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
