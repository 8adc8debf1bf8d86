package com.quadalin.esi.api.exceptions;

/**
 * Exception thrown on a session error.
 */
public class SessionException extends ApiException {
    private static final long serialVersionUID = 911237504418248320L;

    /**
     * Only a message is kept; this type has no constructor taking a cause.
     */
    public SessionException(String message) {
        super(message);
    }
}
