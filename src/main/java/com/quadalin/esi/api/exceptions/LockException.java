/*
 * Unchecked lock failure carrying only a message.
 */
package com.quadalin.esi.api.exceptions;

public class LockException extends ApiException {
  private static final long serialVersionUID = 1958942621273301310L;

  public LockException(String message) {
    super(message);
  }
}
