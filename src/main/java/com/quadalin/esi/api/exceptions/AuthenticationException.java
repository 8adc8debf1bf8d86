/*
 * Unchecked authentication failure carrying a flag that tells the catcher whether the account is
 * disabled; subclasses either pass this flag through or fix it.
 */
package com.quadalin.esi.api.exceptions;

public class AuthenticationException extends ApiException {
  private static final long serialVersionUID = -232762729385442945L;

  private boolean accountDisabled;

  public AuthenticationException(String message, boolean accountDisabled) {
    super(message);
    this.accountDisabled = accountDisabled;
  }

  public boolean isAccountDisabled() {
    return accountDisabled;
  }
}
