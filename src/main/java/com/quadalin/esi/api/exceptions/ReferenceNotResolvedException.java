/*
 * ApiException reporting an object that could not be found, with a message built from the resource
 * ID and the object ID.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.messages.exceptions.ApiException;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class ReferenceNotResolvedException
  extends ApiException
{
  private static final long serialVersionUID = 3790649714042701376L;

  public ReferenceNotResolvedException(UUID resourceID, UUID objectID)
  {
    this(String.format("Object not found: resourceID=%s, objectID=%s.", new Object[] { resourceID, objectID }));
  }

  @Preferred
  private ReferenceNotResolvedException(@Message String message)
  {
    super(message);
  }
}
