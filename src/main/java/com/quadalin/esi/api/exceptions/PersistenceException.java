/*
 * Unchecked persistence failure with wrap helpers that avoid nesting one PersistenceException
 * inside another.
 */
package com.quadalin.esi.api.exceptions;

public class PersistenceException extends ApiException {
  private static final long serialVersionUID = 1L;

  public PersistenceException(String message, Throwable cause) {
    super(message, cause);
  }

  public PersistenceException(String message) {
    super(message);
  }

  public static PersistenceException wrap(String message, Throwable cause) {
    // An existing PersistenceException is returned unchanged and the new message is ignored; any
    // other cause gets one layer of wrapping.
    if (cause instanceof PersistenceException) {
      return (PersistenceException) cause;
    }

    return new PersistenceException(message, cause);
  }

  public static PersistenceException wrap(Throwable cause) {
    // A null cause throws NullPointerException at getMessage.
    return wrap(cause.getMessage(), cause);
  }
}
