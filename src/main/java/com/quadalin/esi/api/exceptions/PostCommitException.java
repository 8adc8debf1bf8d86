/*
 * ApiException subtype holding only a cause, with the constructor parameter tagged by the
 * serializer's @Cause annotation.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.messages.exceptions.ApiException;
import com.quadalin.esi.helper.annotation.serializer.Cause;

public class PostCommitException
  extends ApiException
{
  private static final long serialVersionUID = 1913544631420538626L;

  public PostCommitException(@Cause Throwable aCause)
  {
    super(aCause);
  }
}
