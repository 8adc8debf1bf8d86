/*
 * Unchecked exception carrying only the message it is given.
 */
package com.quadalin.esi.api.exceptions;

public class NoStreamException extends ApiException {
  private static final long serialVersionUID = 3952096798391862192L;

  public NoStreamException(String message) {
    super(message);
  }
}
