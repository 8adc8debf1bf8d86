package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

/**
 * This exception should be thrown when a create, update, delete operation is invoked and the latest revision number of the branch
 * is required.
 * 
 */
public class UpdateRequiredException extends ApiException {
  private static final long serialVersionUID = 7595384685031724494L;

  public UpdateRequiredException(final UUID resourceId, final long revision) {
    // Revision 12 gives "Revision: '12' isn't the latest revision on branch '...'". The resourceId
    // argument fills that second placeholder.
    this(String.format("Revision: '%s' isn't the latest revision on branch '%s' (Please update the resource.).",
        Long.toString(revision),
        resourceId));
  }

  @Preferred
  private UpdateRequiredException(final @Message String message) {
    super(message);
  }

}
