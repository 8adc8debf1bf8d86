/*
 * Writes a BranchNotFoundException as its message and stack trace, and reads it back by calling
 * its declared one-String constructor through reflection. The message has to be read before the
 * constructor call because it is the only argument. The trace is read last to match write's order.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.BranchNotFoundException;

import java.lang.reflect.Constructor;

/**
 * {@link Serializer} for {@link BranchNotFoundException}
 */
public class BranchNotFoundExceptionSerializer extends Serializer<BranchNotFoundException>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, BranchNotFoundException object)
    {
        // One string is the only value before the trace. read consumes exactly this one string.
        output.writeString(object.getMessage());

        StackTraceElement[] elements = object.getStackTrace();
        if (elements != null) {
            kryo.writeObject(output, elements);
        } else {
            // Writing an empty array when the trace is null keeps the layout fixed and gives read
            // an array to set.
            kryo.writeObject(output, new StackTraceElement[0]);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BranchNotFoundException read(Kryo kryo, Input input, Class<BranchNotFoundException> type)
    {
        String message = input.readString();

        Constructor<BranchNotFoundException> ctor;
        BranchNotFoundException object;
        // The constructor is looked up by its exact String parameter. A changed signature makes
        // the lookup throw NoSuchMethodException, which the catch below handles.
        try
        {
            // Create an instance of the BranchNotFoundException class
            ctor = BranchNotFoundException.class.getDeclaredConstructor(String.class);
            // setAccessible lets the call succeed even when the constructor is not public.
            ctor.setAccessible(true);

            object = ctor.newInstance(message);
        }
        catch (Exception e)
        {
            // Any reflection failure is wrapped unchecked, which aborts the read with the trace
            // bytes still unread.
            throw new RuntimeException(e);
        }

        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);

        return object;
    }
}
