package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.DanglingReferenceException;

import java.util.List;
import java.util.UUID;

/**
 * Kryo serializer for DanglingReferenceException. The wire order is the ID list, then the stack
 * trace, and read must consume fields in exactly that order.
 */
public class DanglingReferenceExceptionSerializer extends Serializer<DanglingReferenceException> {
    @Override
    public DanglingReferenceException read(Kryo kryo, Input input, Class<DanglingReferenceException> type) {
        List<UUID> ids = (List<UUID>) kryo.readClassAndObject(input);
        DanglingReferenceException out = new DanglingReferenceException(ids);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, DanglingReferenceException object) {
        // The list is written with its class, so the reader rebuilds the same list type. A null
        // list reads back as null.
        kryo.writeClassAndObject(output, object.getIDs());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // Kryo writeObject takes no null, so a missing trace is sent as an empty array.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
