/*
 * ApiException that carries only a message and adds no fields or checks.
 */
package com.quadalin.esi.api.messages.exceptions;

public class SessionException extends ApiException {

  private static final long serialVersionUID = 911237504418248320L;

  public SessionException(final String message) {
    super(message);
  }

}
