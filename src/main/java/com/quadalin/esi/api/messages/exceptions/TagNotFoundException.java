package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

/**
 * This exception can be thrown when user wants to work on a non-existing tag in a resource.
 * 
 */
public class TagNotFoundException extends ApiException {

  private static final long serialVersionUID = -4839600079041067762L;

  public TagNotFoundException(final UUID resourceId, final UUID tagId) {
    // The text names the tag before the resource, the reverse of the parameter order, e.g. "tag t
    // not found in resource r."
    this(String.format("tag %s not found in resource %s.", tagId, resourceId));
  }

  @Preferred
  private TagNotFoundException(final @Message String message) {
    super(message);
  }
}
