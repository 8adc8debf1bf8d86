package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

/**
 * This exception can be thrown when user wants to work on a non-existing revision in a resource.
 * 
 */
public class RevisionNotFoundException extends ApiException {

  private static final long serialVersionUID = -4839600079041067762L;

  public RevisionNotFoundException(final UUID resourceId, final long revision) {
    // Revision 7 in resource r gives "revision 7 not found in resource r.". The revision is
    // printed before the resource.
    this(String.format("revision %s not found in resource %s.", Long.toString(revision), resourceId));
  }

  @Preferred
  public RevisionNotFoundException(final @Message String message) {
    super(message);
  }

}
