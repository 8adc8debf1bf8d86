package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

/**
 * Thrown when called API with some invalid data.
 * 
 */
public class InvalidDataException extends ApiException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates an instance of InvalidDataException.
   * 
   * @param message
   *          - the detailed message.
   */
  public InvalidDataException(final String message) {
    super(message);
  }

  /**
   * Marked preferred over the message-only constructor above. This form also passes the underlying
   * cause up to ApiException.
   */
  @Preferred
  public InvalidDataException(final @Message String message, final @Cause Throwable cause) {
    super(message, cause);
  }
}
