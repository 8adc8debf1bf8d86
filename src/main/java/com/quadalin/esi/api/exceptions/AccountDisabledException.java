/*
 * Authentication failure whose message and disabled flag are handed to the parent exactly as
 * given.
 */
package com.quadalin.esi.api.exceptions;

public class AccountDisabledException extends AuthenticationException {
  private static final long serialVersionUID = 3247639542171597157L;

  public AccountDisabledException(String message, boolean disabled) {
    super(message, disabled);
  }
}
