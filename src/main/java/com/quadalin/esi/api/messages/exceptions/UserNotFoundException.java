package com.quadalin.esi.api.messages.exceptions;

/**
 * ApiException that carries only a message supplied by the caller, with no extra fields.
 */
public class UserNotFoundException extends ApiException {

    private static final long serialVersionUID = 5333806792655531603L;

    public UserNotFoundException(final String message) {
        super(message);
    }

}
