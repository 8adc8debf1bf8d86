/*
 * Writes a ServerShuttingDownException to a Kryo stream and reads it back. Only the stack trace is
 * carried, so read creates the exception with its no-argument constructor and then attaches the
 * transmitted trace. Any message the exception has is whatever that constructor gives it.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.ServerShuttingDownException;

public class ServerShuttingDownExceptionSerializer extends Serializer<ServerShuttingDownException> {

    @Override
    public ServerShuttingDownException read(Kryo kryo, Input i, Class<ServerShuttingDownException> type) {
        ServerShuttingDownException ex = new ServerShuttingDownException();
        ex.setStackTrace(kryo.readObject(i, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output o, ServerShuttingDownException object) {
        StackTraceElement[] stackTrace = object.getStackTrace();
        // Kryo's writeObject refuses null, so a missing trace is sent as an empty array that read
        // can still consume.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(o, stackTrace);
    }
    
}
