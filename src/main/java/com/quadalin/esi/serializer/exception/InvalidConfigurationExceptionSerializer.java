package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

/**
 * Kryo serializer for InvalidConfigurationException. The wire order is message, cause, stack
 * trace, and read must mirror write.
 */
public class InvalidConfigurationExceptionSerializer extends Serializer<InvalidConfigurationException> {
    @Override
    public InvalidConfigurationException read(Kryo kryo, Input input, Class<InvalidConfigurationException> type) {
        String msg = input.readString();
        // The cause is written with its class, so any Throwable subtype with a registered
        // serializer round-trips. A null cause reads back as null.
        Throwable cause = (Throwable) kryo.readClassAndObject(input);
        InvalidConfigurationException out = new InvalidConfigurationException(msg, cause);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, InvalidConfigurationException object) {
        output.writeString(object.getMessage());
        kryo.writeClassAndObject(output, object.getCause());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // Kryo writeObject takes no null, so an empty array is sent instead.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
