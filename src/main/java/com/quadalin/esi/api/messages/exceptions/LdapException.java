package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

/**
 * Thrown when some unexpected error comes from LDAP.
 * 
 */
public class LdapException extends ApiException {

  private static final long serialVersionUID = -155872858844779447L;

  /**
   * Stays null when the message-only constructor is used. Only the two-argument constructor sets
   * it.
   */
  @Argument
  private String detail;

  /**
   * Creates an instance of LdapException.
   * 
   * @param message
   *          - the detailed message.
   */
  public LdapException(final String message) {
    super(message);
  }

  /**
   * Preferred over the message-only form because it also carries the LDAP detail text.
   */
  @Preferred
  public LdapException(final @Message String message, final String detail) {
    super(message);
    this.detail = detail;
  }

  /**
   * Return the detailed ldap error for diagnostic
   * 
   * @return the detailed ldap error.
   */
  public String getDetail() {
    // May return null, as noted on the field.
    return detail;
  }
}
