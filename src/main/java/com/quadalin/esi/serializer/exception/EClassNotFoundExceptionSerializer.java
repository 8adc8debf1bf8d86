package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.EClassNotFoundException;

import java.lang.reflect.Constructor;

/**
 * Wire order is the message, then the stack trace. The reader builds the exception through a
 * non-public constructor found by reflection.
 */
public class EClassNotFoundExceptionSerializer extends Serializer<EClassNotFoundException> {
    @Override
    public EClassNotFoundException read(Kryo kryo, Input input, Class<EClassNotFoundException> type) {
        String msg = input.readString();

        // constructor is not accessible - open it with reflection
        EClassNotFoundException out = null;
        try {
            // Lookup is by the exact parameter types (boolean, String). If that constructor's
            // signature changes, every read fails at runtime instead of at compile time.
            Constructor<EClassNotFoundException> constructor = EClassNotFoundException.class.getDeclaredConstructor(boolean.class, String.class);
            constructor.setAccessible(true);
            out = constructor.newInstance(true, msg);
        } catch (Exception e) {
            // Reflection failures are rethrown unchecked, so setStackTrace below is reached only
            // with a constructed instance.
            throw new RuntimeException(e);
        }

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, EClassNotFoundException object) {
        output.writeString(object.getMessage());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // writeObject rejects null, so an empty array stands in for a missing trace.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
