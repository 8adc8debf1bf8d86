/*
 * Communication failure that keeps its cause twice: once as the standard cause and once in
 * originalException.
 */
package com.quadalin.esi.api.exceptions;

public class CommunicationException extends ApiException {
  private static final long serialVersionUID = -6223644448578535766L;

  private Throwable originalException;

  public CommunicationException(String message, Throwable cause) {
    super(message, cause);
    this.originalException = cause;
  }



  public Throwable getOriginalException() {
    return originalException;
  }
}
