package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.messages.exceptions.TwcException;

/**
 * Wraps a TwcException in an unchecked exception.
 */
public class TwcWrapperException extends RuntimeException {

  /**
   * The TwcException is kept as the cause, so callers can unwrap it with getCause.
   */
  public TwcWrapperException(TwcException cause) {
    super(cause);
  }
}
