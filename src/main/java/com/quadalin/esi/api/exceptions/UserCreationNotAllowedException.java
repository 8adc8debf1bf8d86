package com.quadalin.esi.api.exceptions;

/**
 * The exception indicates that creating a new user is not allowed.
 */
public class UserCreationNotAllowedException extends AuthenticationException {
    private static final long serialVersionUID = 5331086792619331603L;

    public UserCreationNotAllowedException(String message) {
        // Always passes false as the second argument, matching TokenException.
        super(message, false);
    }
}
