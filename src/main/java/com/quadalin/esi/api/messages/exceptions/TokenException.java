package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Constant;

/**
 * Exception used for token-creations failure.
 * 
 * 
 */
public class TokenException extends AuthenticationException {
    private static final long serialVersionUID = 933616615212238473L;

    /**
     * This constructor creates token exception with specified message
     * 
     * @param message
     *            error message
     */
    @Constant("accountDisabled")
    public TokenException(final String message) {
        // Token failures always report the account as not disabled, the fixed constant the
        // annotation names.
        super(message, false);
    }
}
