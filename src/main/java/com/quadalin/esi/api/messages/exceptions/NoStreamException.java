package com.quadalin.esi.api.messages.exceptions;

/**
 * Thrown when there is no stream.
 */
public class NoStreamException extends ApiException {

  private static final long serialVersionUID = 3952096798391862192L;

  /**
   * Carries only a message, with no session or stream ids, unlike StreamException.
   */
  public NoStreamException(final String message) {
    super(message);
  }
}
