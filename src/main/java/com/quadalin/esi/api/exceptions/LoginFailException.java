/*
 * Authentication failure whose message and account-disabled flag are passed through unchanged.
 */
package com.quadalin.esi.api.exceptions;

public class LoginFailException extends AuthenticationException {
  private static final long serialVersionUID = 5251963888311812103L;

  public LoginFailException(String message, boolean disableAcc) {
    super(message, disableAcc);
  }
}
