/*
 * ApiException that carries a message and an optional cause. Static wrap helpers turn any
 * Throwable into a PersistenceException without nesting one inside another.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

/**
 * Thrown when some information fails to retrieve or save from database.
 * 
 * 
 */
public class PersistenceException extends ApiException {

    private static final long serialVersionUID = 1L;

    @Preferred
    public PersistenceException(final @Message String message, final @Cause Throwable cause) {
        super(message, cause);
    }

    public PersistenceException(final String message) {
        super(message);
    }

    public static PersistenceException wrap(final String message, final Throwable cause) {
        // An existing PersistenceException is returned as it is, and the given message is ignored.
        // Any other cause, including null, is wrapped.
        if (cause instanceof PersistenceException) {
            return (PersistenceException) cause;
        } else {
            return new PersistenceException(message, cause);
        }
    }

    public static PersistenceException wrap(final Throwable cause) {
        // Uses the cause's own message, so cause must not be null.
        return wrap(cause.getMessage(), cause);
    }

}
