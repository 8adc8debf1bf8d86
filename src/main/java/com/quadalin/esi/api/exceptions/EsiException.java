/*
 * Unchecked exception with static helpers that wrap, find and rethrow it, plus an optional token
 * ID. wrap returns an existing EsiException unchanged and otherwise adds one layer, while unwrap
 * walks the cause chain. wrapRuntime does the same as wrap but for EsiRuntimeException, which is a
 * separate ApiException type. The Akka factories put the full stack trace text into the message
 * instead of attaching the cause.
 */
package com.quadalin.esi.api.exceptions;

import java.io.Serializable;

import org.apache.commons.lang.exception.ExceptionUtils;

public class EsiException extends RuntimeException implements Serializable {
  private static final long serialVersionUID = -7119868377550372663L;

  public static EsiException wrap(String message, Throwable cause) {
    // Prevents double wrapping: if the cause already is an EsiException, it is returned and the
    // given message is dropped.
    if (cause instanceof EsiException) {
      return (EsiException) cause;
    }

    return new EsiException(message, cause);
  }

  public static EsiException wrap(Throwable cause) {
    // Takes the cause's message, which may be null; a null cause throws NullPointerException here.
    return wrap(cause.getMessage(), cause);
  }

  public static EsiException unwrap(Throwable cause) {
    Throwable current = cause;
    // The do-while checks the starting throwable itself before moving up the chain. A null
    // argument throws NullPointerException at getCause, and the method returns null when no link
    // in the chain is an EsiException.
    do {
      if (current instanceof EsiException) {
        return (EsiException) current;
      }
      current = current.getCause();

    } while (current != null);
    return null;
  }

  /**
   * Always throws; the return type lets callers write throw rethrow(...) so the compiler treats
   * that branch as ended.
   */
  public static EsiException rethrow(String message, Throwable cause) throws EsiException {
    throw wrap(message, cause);
  }

  public static EsiRuntimeException wrapRuntime(Throwable cause) {
    return wrapRuntime(cause.getMessage(), cause);
  }

  public static EsiRuntimeException wrapRuntime(String message, Throwable cause) {
    if (cause instanceof EsiRuntimeException) {
      return (EsiRuntimeException) cause;
    }

    return new EsiRuntimeException(message, cause);
  }

  public static EsiException createEsiExceptionForAkka(Throwable cause) {
    // Only the stack trace text is kept; the cause is not attached, so getCause of the result is
    // null.
    String cuasetack = ExceptionUtils.getStackTrace(cause);

    EsiException exception = new EsiException(cuasetack);

    // stacktrace already contain place where exception was called
    return exception;
  }

  public static EsiException createEsiExceptionForAkka(Throwable cause, String tokenId) {
    EsiException esiException = createEsiExceptionForAkka(cause);
    esiException.setTokenId(tokenId);
    return esiException;
  }

  private String tokenId;

  public EsiException() {
    super();
  }

  public EsiException(String message, Throwable cause) {
    super(message, cause);
  }

  public EsiException(String message) {
    super(message);
  }

  public EsiException(Throwable cause) {
    super(cause);
  }

  public String getTokenId() {
    return tokenId;
  }

  /**
   * Private, so the token ID can only be set through the two-argument Akka factory.
   */
  private void setTokenId(String tokenId) {
    this.tokenId = tokenId;
  }
}
