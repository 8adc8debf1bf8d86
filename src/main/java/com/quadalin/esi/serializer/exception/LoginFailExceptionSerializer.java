/*
 * Writes a LoginFailException to a Kryo stream as its message, the account-disabled flag and the
 * stack trace, and reads it back. read passes the message and the flag to the constructor, then
 * restores the trace, in the same order write produced them.
 */
package com.quadalin.esi.serializer.exception;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.api.messages.exceptions.LoginFailException;

public class LoginFailExceptionSerializer extends Serializer<LoginFailException> {

    @Override
    public LoginFailException read(Kryo kryo, Input input, Class<LoginFailException> type) {
        final String message = input.readString();
        final boolean accountDisabled = input.readBoolean();
        final LoginFailException ex = new LoginFailException(message, accountDisabled);
        ex.setStackTrace(kryo.readObject(input, StackTraceElement[].class));
        return ex;
    }

    @Override
    public void write(Kryo kryo, Output output, LoginFailException ex) {
        output.writeString(ex.getMessage());
        // For example, a message "denied" with a disabled account is written as that string, then
        // true, then the trace array. read takes them back in exactly that sequence.
        output.writeBoolean(ex.isAccountDisabled());
        StackTraceElement[] stackTrace = ex.getStackTrace();
        // An empty array keeps the layout fixed and avoids passing null to writeObject.
        if (stackTrace == null) {
            stackTrace = new StackTraceElement[0];
        }
        kryo.writeObject(output, stackTrace);
    }
    
}
