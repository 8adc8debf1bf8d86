package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.InvalidDataException;

/**
 * Kryo serializer for InvalidDataException. The wire order is message, cause, stack trace, and
 * both methods must agree.
 */
public class InvalidDataExceptionSerializer extends Serializer<InvalidDataException> {
    @Override
    public InvalidDataException read(Kryo kryo, Input input, Class<InvalidDataException> type) {
        String msg = input.readString();
        // The cause carries its class on the wire, so nested exceptions go through their own
        // serializers. A null cause round-trips as null.
        Throwable cause = (Throwable) kryo.readClassAndObject(input);
        InvalidDataException out = new InvalidDataException(msg, cause);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, InvalidDataException object) {
        output.writeString(object.getMessage());
        kryo.writeClassAndObject(output, object.getCause());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // writeObject rejects null, so an empty array replaces a missing trace.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
