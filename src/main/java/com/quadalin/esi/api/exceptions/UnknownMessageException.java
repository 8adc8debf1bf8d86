/*
 * An ApiException built from a message text and an optional cause, both passed straight to the
 * parent; KryoRegistrations binds it to id 214.
 */
package com.quadalin.esi.api.exceptions;

public class UnknownMessageException extends ApiException {
    private static final long serialVersionUID = 8181716343635130981L;
    public UnknownMessageException(String message) {
        super(message);
    }
    public UnknownMessageException(String message, Throwable cause) {
        super(message, cause);
    }
}
