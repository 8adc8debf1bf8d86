package com.quadalin.esi.api.messages.exceptions;

/**
 * This class will thrown as a current session is not authorized to operate.
 * 
 */
public class NotAuthorizedException extends ApiException {

  private static final long serialVersionUID = 3203745308322492580L;

  /**
   * Carries only a message. The refused operation is not recorded.
   */
  public NotAuthorizedException(final String message) {
    super(message);
  }
}
