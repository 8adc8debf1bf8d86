/*
 * Unchecked signal that a connection was rejected, carrying only a message.
 */
package com.quadalin.esi.api.exceptions;

public class ConnectionRejectedException extends ApiException {
  private static final long serialVersionUID = 3253057205991856220L;

  public ConnectionRejectedException(String message) {
    super(message);
  }
}
