package com.quadalin.esi.api.exceptions;

/**
 * The exception indicates that an error occurred during the processing of the authentication token. 
 */
public class TokenException extends AuthenticationException {
    private static final long serialVersionUID = 933616615212238473L;

    public TokenException(String message) {
        // Always passes false as the second argument, as UserCreationNotAllowedException does.
        super(message, false);
    }
}
