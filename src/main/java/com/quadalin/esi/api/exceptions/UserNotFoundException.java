package com.quadalin.esi.api.exceptions;

/**
 * The exception is thrown when the searched user doesn't exist.
 */
public class UserNotFoundException extends ApiException {
    /** The serial version uid. */
    private static final long serialVersionUID = 5333806792655531603L;

    /**
     * Only the caller's message is kept; there is no way to attach a cause.
     */
    public UserNotFoundException(String message) {
        super(message);
    }
}
