/*
 * ApiException with a message and, in the @Preferred constructor, a cause. Both constructors pass
 * their arguments to the superclass unchanged, and the class adds no state.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

public class UnknownMessageException extends ApiException {

  private static final long serialVersionUID = 8181716343635130981L;

  public UnknownMessageException(final String message) {
    super(message);
  }

  @Preferred
  public UnknownMessageException(final @Message String message, final @Cause Throwable cause) {
    super(message, cause);
  }
}
