/*
 * An ApiException that carries a message and, in the @Preferred constructor, also a cause. Neither
 * constructor adds state or checks; both pass their arguments directly to the superclass.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

/**
 * Thrown when something goes wrong during login.
 * 
 * 
 */
public class LoginException extends ApiException {

  private static final long serialVersionUID = 1L;

  public LoginException(final String message) {
    super(message);
  }

  @Preferred
  public LoginException(final @Message String message, final @Cause Throwable cause) {
    super(message, cause);
  }
}
