/*
 * Authentication failure for a missing permission; it always reports the account as not disabled.
 */
package com.quadalin.esi.api.exceptions;

public class NoConfigServerPermissionException extends AuthenticationException {
  private static final long serialVersionUID = -5729304049588122286L;

  public NoConfigServerPermissionException(String message) {
    super(message, false);
  }
}
