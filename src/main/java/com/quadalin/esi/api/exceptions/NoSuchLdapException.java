/*
 * Unchecked ApiException type that carries only the message it is given.
 */
package com.quadalin.esi.api.exceptions;

public class NoSuchLdapException extends ApiException {
  private static final long serialVersionUID = -3648924735253108460L;

  public NoSuchLdapException(String message) {
    super(message);
  }
}
