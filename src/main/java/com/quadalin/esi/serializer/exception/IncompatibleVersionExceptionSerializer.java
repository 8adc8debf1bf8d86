/*
 * Writes an IncompatibleVersionException to a Kryo stream as five strings followed by its stack
 * trace, and rebuilds it by reading the same fields back. The order is fixed: message, server
 * version, server build, server compat id, protocol id, then the StackTraceElement array. read
 * must consume exactly what write produced.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.IncompatibleVersionException;

public class IncompatibleVersionExceptionSerializer extends Serializer<IncompatibleVersionException> {
    @Override
    public IncompatibleVersionException read(Kryo kryo, Input input, Class<IncompatibleVersionException> type) {
        String msg = input.readString();
        String ver = input.readString();
        String build = input.readString();
        String compat = input.readString();
        String proto = input.readString();

        // The arguments follow the order in which write emits the getters. All five are strings,
        // so a mismatch in order would put values in the wrong fields without any error.
        IncompatibleVersionException out = new IncompatibleVersionException(msg, ver, build, compat, proto);

        // bit of a hack to try to keep whatever was in the stacktrace
        out.setStackTrace(kryo.readObject(input, StackTraceElement[].class));

        return out;
    }

    @Override
    public void write(Kryo kryo, Output output, IncompatibleVersionException object) {
        output.writeString(object.getMessage());
        output.writeString(object.getServerVersion());
        output.writeString(object.getServerBuild());
        output.writeString(object.getServerCompatId());
        output.writeString(object.getProtocolId());

        // bit of a hack to try to keep whatever was in the stacktrace
        StackTraceElement[] stackTraceElements = object.getStackTrace();
        // An empty array stands in for a missing trace, so read always finds an array after the
        // five strings.
        if (stackTraceElements == null)
            stackTraceElements = new StackTraceElement[0];
        kryo.writeObject(output, stackTraceElements);
    }
}
