/*
 * Encodes an AuthenticationException in Kryo as its message, the boolean returned by
 * isAccountDisabled, and its stack trace, in that order. The read path rebuilds the exception
 * through its two-argument constructor and then restores the trace. Both methods depend on the
 * same sequence because Kryo's raw writes carry no tags to match values by.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.AuthenticationException;

/**
 * {@link Serializer} for {@link AuthenticationException}
 */
public class AuthenticationExceptionSerializer extends Serializer<AuthenticationException>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, AuthenticationException object)
    {
        String message = object.getMessage();
        output.writeString(message);
        boolean isAccountDisabled = object.isAccountDisabled();
        // The flag is one boolean between the message and the trace, so a reader has to consume it
        // before the trace array.
        output.writeBoolean(isAccountDisabled);

        StackTraceElement[] elements = object.getStackTrace();
        // When the trace is null, an empty array is written so that read still gets an array and
        // the stream layout stays the same.
        if (elements != null) {
            kryo.writeObject(output, elements);
        } else {
            kryo.writeObject(output, new StackTraceElement[0]);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public AuthenticationException read(Kryo kryo, Input input, Class<AuthenticationException> type)
    {
        String message = input.readString();
        boolean isAccountDisabled = input.readBoolean();
        // The constructor gets the message and flag in the order they were read.
        AuthenticationException object = new AuthenticationException(message, isAccountDisabled);

        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);

        return object;
    }
}
