/*
 * Unchecked exception that carries a message and, optionally, a cause. Because it extends
 * RuntimeException, methods can throw it without declaring it.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

public class InvalidConfigurationException extends RuntimeException {

  private static final long serialVersionUID = 4124918611960964555L;

  @Preferred
  public InvalidConfigurationException(final @Message String message, final @Cause Throwable cause) {
    super(message, cause);
  }

  /**
   * Creates an instance of InvalidConfigurationException.
   *
   * @param message
   *          - the detailed message.
   */
  public InvalidConfigurationException(final String message) {
    super(message);
  }
}
