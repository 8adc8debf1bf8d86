/*
 * Authentication failure for an internal account that is logged in by SAML.
 */
package com.quadalin.esi.api.exceptions;

/**
 * Internal account is login by SAML
 *
 */
public class AccountConflictException extends AuthenticationException {
  private static final String MESSAGE_TEMPLATE = "%s: login failed because the internal account is login by SAML";
  private static final long serialVersionUID = 8188352383000476565L;

  public AccountConflictException(final String accountName, final boolean disabled) {
    // The account name fills the single %s in the template, and disabled is passed through
    // unchanged to isAccountDisabled.
    super(String.format(MESSAGE_TEMPLATE, accountName), disabled);
  }
}
