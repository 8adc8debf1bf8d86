/*
 * Unchecked signal of invalid data, raised with or without an underlying cause.
 */
package com.quadalin.esi.api.exceptions;

public class InvalidDataException extends ApiException {
  private static final long serialVersionUID = 1L;

  public InvalidDataException(String message) {
    super(message);
  }

  public InvalidDataException(String message, Throwable cause) {
    super(message, cause);
  }
}
