package com.quadalin.esi.api.messages.exceptions;

/**
 * Common exception for server
 * 
 * 
 */
public class TwcException extends Exception {

  /**
   * Checked base class, since it extends Exception. The stream exceptions and
   * UserGroupNotFoundException derive from it.
   */
  private static final long serialVersionUID = 6550641115990180782L;

  /**
   * Constructor
   */
  public TwcException() {

  }

  /**
   * Constructor
   */
  public TwcException(final String message) {
    super(message);
  }

  /**
   * Constructor
   * 
   * @param cause
   *          Throwable object
   */
  public TwcException(final Throwable cause) {
    // Throwable sets the message to cause.toString() when the cause is non-null, and to null
    // otherwise.
    super(cause);
  }

  /**
   * Constructor
   * 
   * @param message
   *          String object
   * @param cause
   *          Throwable object
   */
  public TwcException(final String message, final Throwable cause) {
    super(message, cause);
  }

}
