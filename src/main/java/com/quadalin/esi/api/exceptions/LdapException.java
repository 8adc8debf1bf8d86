/*
 * LDAP failure with an optional detail string, which stays null when the one-argument constructor
 * is used.
 */
package com.quadalin.esi.api.exceptions;

public class LdapException extends ApiException {
  private static final long serialVersionUID = -155872858844779447L;

  private String detail;

  public LdapException(String message) {
    super(message);
  }

  public LdapException(String message, String detail) {
    super(message);
    this.detail = detail;
  }

  public String getDetail() {
    return detail;
  }
}
