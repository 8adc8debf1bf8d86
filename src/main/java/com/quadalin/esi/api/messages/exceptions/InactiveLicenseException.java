package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Constant;

/**
 * Always passes false as the flag that LoginFailException takes as accountDisabled. The annotation
 * names that same fixed value.
 */
public class InactiveLicenseException extends AuthenticationException {
    private static final long serialVersionUID = 1927320491677781521L;

    /**
     * This constructor creates inactive license exception with specified message
     *
     * @param message error message
     */
    @Constant("accountDisabled")
    public InactiveLicenseException(final String message) {
        super(message, false);
    }
}
