package com.quadalin.esi.api.messages.exceptions;

/**
 * Thrown when something goes wrong with a lock.
 * 
 * 
 */
public class LockException extends ApiException {

  private static final long serialVersionUID = 1958942621273301310L;

  /**
   * Carries only a message. No lock details are kept.
   */
  public LockException(final String message) {
    super(message);
  }
}
