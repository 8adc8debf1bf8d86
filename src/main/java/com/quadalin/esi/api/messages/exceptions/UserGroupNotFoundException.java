/*
 * Checked TwcException for a missing user group id. The public constructor builds the text and
 * hands it to the private @Preferred one, so callers supply only the id.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class UserGroupNotFoundException extends TwcException {

    private static final long serialVersionUID = 5333806792655531603L;

    public UserGroupNotFoundException(final UUID groupId) {
        this(new StringBuilder("User Group id: ").append(groupId).append(" not found.").toString());
    }

    @Preferred
    private UserGroupNotFoundException(final @Message String message) {
        super(message);
    }

}
