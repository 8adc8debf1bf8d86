/*
 * Unchecked signal of a version mismatch, carrying only a message.
 */
package com.quadalin.esi.api.exceptions;

public class IncompatibleVersionException extends ApiException {
  private static final long serialVersionUID = 1L;

  public IncompatibleVersionException(String message) {
    super(message);
  }
}
