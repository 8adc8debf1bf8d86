package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Constant;

/**
 * Exception when there is no permission for the configuration server.
 * 
 */
public class NoConfigServerPermissionException extends AuthenticationException {

  private static final long serialVersionUID = -5729304049588122286L;

  /**
   * This constructor creates the exception with specified message
   * 
   * @param message
   *          error message
   */
  @Constant("accountDisabled")
  public NoConfigServerPermissionException(final String message) {
    // Always reports the account as not disabled. The annotation marks accountDisabled as that
    // fixed constant.
    super(message, false);
  }
}
