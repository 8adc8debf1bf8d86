package com.quadalin.esi.api.messages.exceptions;

/**
 * Thrown when the requested LDAP does not exist.
 */
public class NoSuchLdapException extends ApiException {

  private static final long serialVersionUID = -3648924735253108460L;

  /**
   * Unlike LdapNotFoundException, this is not an LdapException and stores no id.
   */
  public NoSuchLdapException(final String message) {
    super(message);
  }
}
