package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.EsiException;

/**
 * Kryo serializer for EsiException. The wire order is message, cause, stack trace, and read must
 * follow the same order.
 */
public class EsiExceptionSerializer extends Serializer<EsiException> {
    @Override
    public EsiException read(Kryo kryo, Input input, Class<EsiException> type) {
        String msg = input.readString();
        // The cause is written with its class, so it is rebuilt by the serializer registered for
        // its own type. A null cause comes back null.
        Throwable cause = (Throwable) kryo.readClassAndObject(input);
        EsiException out = new EsiException(msg, cause);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, EsiException object) {
        output.writeString(object.getMessage());
        kryo.writeClassAndObject(output, object.getCause());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // writeObject takes no null, so an empty array replaces a missing trace.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
