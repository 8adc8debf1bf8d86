package com.quadalin.esi.api.exceptions;

import java.util.UUID;

/**
 * Thrown when a tag was requested but not found.
 */
public class TagNotFoundException extends ApiException {
    private static final long serialVersionUID = -4839600079041067762L;

    public TagNotFoundException(UUID resourceId, UUID tagId) {
        // The tag id fills the first placeholder and the resource id the second, the reverse of
        // the parameter order.
        super(String.format("tag %s not found in resource %s", tagId, resourceId));
    }

}
