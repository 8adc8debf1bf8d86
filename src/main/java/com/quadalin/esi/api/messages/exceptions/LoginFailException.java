/*
 * Authentication exception whose accountDisabled flag is chosen by the caller and passed
 * unchanged, with the message, to AuthenticationException.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;

/**
 * Thrown when a login fails.
 * 
 * 
 */
public class LoginFailException extends AuthenticationException {
  private static final long serialVersionUID = 5251963888311812103L;

  public LoginFailException(final @Message String message, final boolean accountDisabled) {
    super(message, accountDisabled);
  }
}
