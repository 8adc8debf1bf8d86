package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.EObjectNotFoundException;

import java.util.List;
import java.util.UUID;

/**
 * Kryo serializer for EObjectNotFoundException. The wire order is the ID list with its class, then
 * the stack trace, and both methods must match.
 */
public class EObjectNotFoundExceptionSerializer extends Serializer<EObjectNotFoundException> {
    @Override
    public EObjectNotFoundException read(Kryo kryo, Input input, Class<EObjectNotFoundException> type) {
        // Unchecked cast: the element type is not verified here, so a list of other elements
        // passes until it is used.
        List<UUID> ids = (List<UUID>) kryo.readClassAndObject(input);
        EObjectNotFoundException out = new EObjectNotFoundException(ids);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, EObjectNotFoundException object) {
        kryo.writeClassAndObject(output, object.getIds());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // Kryo writeObject needs a non-null array, so an empty one is written when there is no
        // trace.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
