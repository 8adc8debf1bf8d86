package com.quadalin.esi.api.exceptions;

import java.util.UUID;

/**
 * Thrown if there are new revisions on the same branch. You should always
 * update to the newest revision.
 */
public class UpdateRequiredException extends ApiException {
    private static final long serialVersionUID = 7595384685031724494L;

    public UpdateRequiredException(UUID resourceId, UUID branchId, long revNumber) {
        // Only the revision number and branch id appear in the message. For example, revNumber 7
        // gives "Revision: '7' isn't the latest revision on branch '<branchId>'."
        super(String.format("Revision: '%d' isn't the latest revision on branch '%s'. "
                + "(Please update the resource.)", revNumber, branchId));
    }

}
