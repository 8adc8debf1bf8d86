package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.DuplicateNameException;

/**
 * Wire order is the message, then the stack trace. Read and write must stay in step, since Kryo
 * writes no field tags.
 */
public class DuplicateNameExceptionSerializer extends Serializer<DuplicateNameException> {
    @Override
    public DuplicateNameException read(Kryo kryo, Input input, Class<DuplicateNameException> type) {
        String msg = input.readString();

        // On the reading side, the setStackTrace call below replaces the trace recorded when this
        // constructor runs.
        DuplicateNameException out = new DuplicateNameException(msg);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, DuplicateNameException object) {
        // A null message is written as null and comes back as null from readString.
        output.writeString(object.getMessage());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
