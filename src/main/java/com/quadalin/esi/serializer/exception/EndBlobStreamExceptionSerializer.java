package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.EndBlobStreamException;

import java.lang.reflect.Constructor;

/**
 * Wire order is the message, then the stack trace. The reader reaches a non-public single-String
 * constructor through reflection.
 */
public class EndBlobStreamExceptionSerializer extends Serializer<EndBlobStreamException> {
    @Override
    public EndBlobStreamException read(Kryo kryo, Input input, Class<EndBlobStreamException> type) {
        String msg = input.readString();

        // constructor is not accessible - open it with reflection
        EndBlobStreamException out = null;
        try {
            // Lookup is by the exact parameter list (String). If that constructor is renamed in
            // signature, it is found missing only at runtime, on the first read.
            Constructor<EndBlobStreamException> constructor = EndBlobStreamException.class.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            out = constructor.newInstance(msg);
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so read never returns a null
            // exception.
            throw new RuntimeException(e);
        }

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, EndBlobStreamException object) {
        output.writeString(object.getMessage());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // Kryo writeObject takes no null, so an empty array is written instead.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
