package com.quadalin.esi.api.exceptions;

/**
 * Signals that user is not authorized to perform an operation.
 */
public class NotAuthorizedException extends ApiException {
  private static final long serialVersionUID = 3203745308322492580L;

  public NotAuthorizedException(String message) {
    super(message);
  }
}
