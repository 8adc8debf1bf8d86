/*
 * Serializes a BlobsException whose layout depends on the version set given at construction. A map
 * of causes keyed by UUID is written and read only when the set contains "19.0.2", and the stack
 * trace always follows. The writer and the reader must hold the same version set, otherwise one
 * side expects the map and the other does not. For example, with {"19.0.2"} the stream is
 * map-or-null then trace, and with an empty set it is the trace alone.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.BlobsException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Implementing ExceptionSerializerMarker makes ExceptionSerializers build this class through its
 * Set constructor instead of a no-argument one.
 */
public class BlobsExceptionSerializer extends Serializer<BlobsException> implements ExceptionSerializerMarker
{

     /**
      * Decides whether the causes map is part of the stream. It is kept exactly as passed, with no
      * copy.
      */
     private final Set<String> versions;

    /**
     * The constructor must stay public and take exactly one Set, because the factory looks it up
     * with getConstructor(Set.class).
     */
    public BlobsExceptionSerializer(Set<String> versions)
    {
        this.versions = versions;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public BlobsException read(Kryo kryo, Input input, Class<BlobsException> type)
    {
        Map<UUID, Throwable> causes = null;
        // Without that version the causes remain null, and the exception is built with a null map.
        if (this.versions.contains("19.0.2"))
            causes = kryo.readObjectOrNull(input, HashMap.class);

        BlobsException object = new BlobsException(causes);
        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);
        return object;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, BlobsException object)
    {
        // writeObjectOrNull writes a null marker when getCauses returns null, which
        // readObjectOrNull reads back as null.
        if (this.versions.contains("19.0.2"))
            kryo.writeObjectOrNull(output, object.getCauses(), HashMap.class);

        StackTraceElement[] elements = object.getStackTrace();
        // A null trace is written as an empty array so the reader always receives an array.
        if (elements != null)
        {
            kryo.writeObject(output, elements);
        }
        else
        {
            kryo.writeObject(output, new StackTraceElement[0]);
        }
    }

}
