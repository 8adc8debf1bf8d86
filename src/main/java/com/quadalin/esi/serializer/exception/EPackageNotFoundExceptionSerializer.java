package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.EPackageNotFoundException;

import java.lang.reflect.Constructor;

/**
 * Wire order is the message, then the stack trace. The reader builds the exception through a
 * non-public constructor found by reflection.
 */
public class EPackageNotFoundExceptionSerializer extends Serializer<EPackageNotFoundException> {
    @Override
    public EPackageNotFoundException read(Kryo kryo, Input input, Class<EPackageNotFoundException> type) {
        String msg = input.readString();

        // constructor is not accessible - open it with reflection
        EPackageNotFoundException out = null;
        try {
            // Lookup is by the exact parameter types (boolean, String). A signature change breaks
            // every read at runtime, not at compile time.
            Constructor<EPackageNotFoundException> constructor = EPackageNotFoundException.class.getDeclaredConstructor(boolean.class, String.class);
            constructor.setAccessible(true);
            out = constructor.newInstance(true, msg);
        } catch (Exception e) {
            // Reflection failures are rethrown unchecked, so the stack trace is set only on a
            // constructed instance.
            throw new RuntimeException(e);
        }

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, EPackageNotFoundException object) {
        output.writeString(object.getMessage());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // writeObject rejects null, so an empty array stands in for a missing trace.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
