/*
 * Configuration error that extends RuntimeException directly, so a handler that catches
 * ApiException does not catch it.
 */
package com.quadalin.esi.api.exceptions;

public class InvalidConfigurationException extends RuntimeException {
  private static final long serialVersionUID = 4124918611960964555L;

  public InvalidConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidConfigurationException(String message) {
    super(message);
  }

}
