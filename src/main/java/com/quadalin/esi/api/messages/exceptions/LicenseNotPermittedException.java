package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

/**
 * Thrown when the given subject is not permitted.
 * 
 * 
 */
public class LicenseNotPermittedException extends ApiException {
    private static final long serialVersionUID = 2885754631985072026L;

    public LicenseNotPermittedException(final Object subject) {
        // StringBuilder uses the subject's toString, or "null" when the subject is null. For
        // example, subject X yields "The X is not permitted."
        this(new StringBuilder("The ").append(subject).append(" is not permitted.").toString());
    }

    /**
     * Create a LicenseNotPermittedException exception with the specified message.
     * 
     * @param message
     *            the detailed message
     */
    @Preferred
    private LicenseNotPermittedException(final @Message String message) {
        super(message);
    }

}
