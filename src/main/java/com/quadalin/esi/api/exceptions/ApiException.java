/*
 * Abstract unchecked base for most exceptions here; it forwards message and cause constructors and
 * adds a public clone.
 */
package com.quadalin.esi.api.exceptions;

public abstract class ApiException extends RuntimeException implements Cloneable {
  private static final long serialVersionUID = 3434718377576895710L;

  public ApiException(String message) {
    super(message);
  }

  public ApiException(String message, Throwable cause) {
    super(message, cause);
  }

  public ApiException(Throwable cause) {
    super(cause);
  }

  @Override
  public ApiException clone() throws CloneNotSupportedException {
    return (ApiException) super.clone();
  }
}
