package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.InactiveLicenseException;

/**
 * Kryo serializer for InactiveLicenseException. The wire order is the message, then the stack
 * trace, and both methods must keep it.
 */
public class InactiveLicenseExceptionSerializer extends Serializer<InactiveLicenseException> {
    @Override
    public InactiveLicenseException read(Kryo kryo, Input input, Class<InactiveLicenseException> type) {
        String msg = input.readString();

        // On the reading side, setStackTrace below replaces the trace this constructor records.
        InactiveLicenseException out = new InactiveLicenseException(msg);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, InactiveLicenseException object) {
        output.writeString(object.getMessage());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // Kryo writeObject takes no null, so a missing trace is written as an empty array.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
