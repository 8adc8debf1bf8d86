package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Constant;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

/**
 * Ldap not found exception.
 * 
 */
public class LdapNotFoundException extends LdapException {
  private static final long serialVersionUID = -6068032001946621729L;

  public LdapNotFoundException(final UUID uuid) {
    // A null uuid gives "ldap null not found.".
    this(String.format("ldap %s not found.", uuid));
  }

  /**
   * Create a LdapNotFoundException exception with the specified message.
   * 
   * @param message
   *          the detailed message
   */
  @Preferred
  @Constant("detail")
  private LdapNotFoundException(final @Message String message) {
    // Goes through the message-only LdapException constructor, so detail is always null here.
    // Detail is the field the annotation names.
    super(message);
  }
}
