/*
 * Carries the UUID of a permission that was not found, with either a fixed default message or one
 * the caller supplies. The one-argument constructor delegates to the two-argument @Preferred one.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class PermissionNotFoundException extends ApiException {

    private static final long serialVersionUID = 3203745308322492580L;

    /**
     * Index 0 matches this value's position in the preferred constructor, where the message sits
     * at index 1.
     */
    @Argument(0)
    private final UUID permissionID;

    public PermissionNotFoundException(final UUID permissionID) {
        this(permissionID, "Permission ID cannot be found in the system.");
    }

    @Preferred
    public PermissionNotFoundException(final UUID permissionID, final @Message(1) String message) {
        super(message);
        this.permissionID = permissionID;
    }

    public UUID getPermissionID() {
        return permissionID;
    }

}
