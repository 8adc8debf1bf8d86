/*
 * ApiException subtype that carries nothing but a cause, whose constructor parameter is marked
 * with the serializer's @Cause annotation.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.messages.exceptions.ApiException;
import com.quadalin.esi.helper.annotation.serializer.Cause;

public class CacheUpdatingException
  extends ApiException
{
  private static final long serialVersionUID = -8687935695827620974L;

  public CacheUpdatingException(@Cause Throwable aCause)
  {
    super(aCause);
  }
}
