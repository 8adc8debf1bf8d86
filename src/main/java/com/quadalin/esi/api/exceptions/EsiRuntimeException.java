/*
 * ApiException type returned by EsiException.wrapRuntime; its constructors only forward message
 * and cause.
 */
package com.quadalin.esi.api.exceptions;

public class EsiRuntimeException extends ApiException {
  private static final long serialVersionUID = 4028811132690537304L;

  public EsiRuntimeException(String message, Throwable cause) {
    super(message, cause);
  }

  public EsiRuntimeException(String message) {
    super(message);
  }

  public EsiRuntimeException(Throwable cause) {
    super(cause);
  }
}
