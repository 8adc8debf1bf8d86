package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Constant;

/**
 * Exception when user is unknown and the client don't want to add a new user.
 * 
 * 
 */
public class UserCreationNotAllowedException extends AuthenticationException {

    private static final long serialVersionUID = 5331086792619331603L;

    /**
     * This constructor creates user creation not allowed exception with specified message
     * 
     * @param message
     *            error message
     */
    @Constant("accountDisabled")
    public UserCreationNotAllowedException(final String message) {
        // Always reports the account as not disabled. The annotation names accountDisabled as this
        // fixed value.
        super(message, false);
    }
}
