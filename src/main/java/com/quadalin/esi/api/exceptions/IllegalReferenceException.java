/*
 * IllegalStateException carrying the IDs of a source and a target object and an int feature. These
 * are tagged with positional @Argument indexes 0 to 2, and the message with @Message at 3, for the
 * serializer.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;

import java.util.UUID;

public class IllegalReferenceException extends IllegalStateException {

    private static final long serialVersionUID = 3814083037592640112L;

    @Argument(0)
    private final UUID sourceObjectID;

    @Argument(1)
    private final UUID targetObjectID;

    /**
     * The feature is kept as a plain int rather than as a feature object, unlike in
     * EFeatureDiagnostic.
     */
    @Argument(2)
    private final int feature;

    public IllegalReferenceException(UUID sourceObjectID, UUID targetObjectID, int feature,
        @Message(3) String message) {
        super(message);
        this.sourceObjectID = sourceObjectID;
        this.targetObjectID = targetObjectID;
        this.feature = feature;

    }

    public UUID getSourceObjectID() {
        return sourceObjectID;
    }

    public UUID getTargetObjectID() {
        return targetObjectID;
    }

    public int getFeature() {
        return feature;
    }

}
