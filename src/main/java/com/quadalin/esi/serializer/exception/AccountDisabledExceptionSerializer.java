/*
 * Converts an AccountDisabledException to and from Kryo's binary form as three values in a fixed
 * order: the message, the account-disabled flag, then the stack trace. The stream has no field
 * names, so read must take values in exactly the order write puts them. Adding or reordering a
 * value on only one side shifts every later read.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.AccountDisabledException;

/**
 * {@link Serializer} for {@link AccountDisabledException}
 */
public class AccountDisabledExceptionSerializer extends Serializer<AccountDisabledException>
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void write(Kryo kryo, Output output, AccountDisabledException object)
    {
        String message = object.getMessage();
        // Kryo's string encoding can carry null, so a null message is written as a null marker and
        // reads back as null.
        output.writeString(message);
        boolean isAccountDisabled = object.isAccountDisabled();
        output.writeBoolean(isAccountDisabled);

        StackTraceElement[] elements = object.getStackTrace();
        // A null trace is written as an empty array so that read always finds an array to hand to
        // setStackTrace.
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
    public AccountDisabledException read(Kryo kryo, Input input, Class<AccountDisabledException> type)
    {
        String message = input.readString();
        boolean isAccountDisabled = input.readBoolean();
        AccountDisabledException object = new AccountDisabledException(message, isAccountDisabled);

        // This read sits after the flag because write emits the trace last.
        StackTraceElement[] elements = kryo.readObject(input, StackTraceElement[].class);
        object.setStackTrace(elements);

        return object;
    }
}
