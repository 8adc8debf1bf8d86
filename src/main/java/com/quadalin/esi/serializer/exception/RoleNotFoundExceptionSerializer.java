/*
 * Writes a RoleNotFoundException to a Kryo stream as its list of ids followed by its stack trace,
 * and reads it back. No message is written, so read rebuilds the exception from the ids alone and
 * then restores the trace.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.RoleNotFoundException;

import java.util.List;

public class RoleNotFoundExceptionSerializer extends Serializer<RoleNotFoundException> {

    @Override
    public RoleNotFoundException read(Kryo kryo, Input input, Class<RoleNotFoundException> type) {
        // The list was written with its class, so the same concrete List type comes back. It is
        // used raw, with no check on its element type.
        List ids = (List) kryo.readClassAndObject(input);
        RoleNotFoundException ex = new RoleNotFoundException(ids);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, RoleNotFoundException ex) {
        kryo.writeClassAndObject(output, ex.getIds());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array replaces a null trace, so writeObject never gets null.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
