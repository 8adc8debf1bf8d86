/*
 * Converts an AccountConflictException to and from a Kryo stream as message, disabled flag and
 * stack trace, in that order. read consumes the fields in exactly the order write emits them, so a
 * change to one method must be mirrored in the other or every later field is misread.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.AccountConflictException;

import java.lang.reflect.Constructor;

public class AccountConflictExceptionSerializer extends Serializer<AccountConflictException> {
    @SuppressWarnings("unchecked")
    @Override
    public AccountConflictException read(final Kryo kryo, final Input input, final Class<AccountConflictException> type) {
        final String message = input.readString();
        final boolean accountDisabled = input.readBoolean();

        final AccountConflictException exception;
        try{
            // The constructor is looked up by its (boolean, String, boolean) signature and made
            // accessible so it can be called even if it is not public. read passes true as the
            // first argument, then the decoded message and flag. Any reflective failure, such as a
            // changed signature, is rethrown as an unchecked RuntimeException wrapping the cause.
            final Constructor<AccountConflictException> constructor = AccountConflictException.class.getDeclaredConstructor(boolean.class, String.class, boolean.class);
            constructor.setAccessible(true);
            exception = constructor.newInstance(true, message, accountDisabled);
        }catch(final Exception e){
            throw new RuntimeException(e);
        }
        final StackTraceElement[] stack = kryo.readObject(input, StackTraceElement[].class);
        exception.setStackTrace(stack);
        return exception;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final AccountConflictException exception) {
        output.writeString(exception.getMessage());
        output.writeBoolean(exception.isAccountDisabled());
        // Kryo's writeObject rejects null, so a missing stack trace is sent as an empty array and
        // read always gets an array to set.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
}
