/*
 * A checked exception, unlike most here, so callers of methods such as getAuthServerURL must
 * declare it or catch it.
 */
package com.quadalin.esi.api.exceptions;

public class ServerServiceException extends Exception {
  private static final long serialVersionUID = 7887624970374120542L;

  public ServerServiceException(String message) {
    super(message);
  }

  public ServerServiceException(String message, Throwable cause) {
    super(message, cause);
  }
}
