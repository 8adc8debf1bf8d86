/*
 * ApiException that rejects a request, with either a fixed default message or one the caller
 * supplies.
 */
package com.quadalin.esi.api.messages.exceptions;

/**
 * The server is shutting down.
 * 
 * 
 */
public class ServerShuttingDownException extends ApiException {

  private static final long serialVersionUID = 7868967719649693994L;

  /**
   * The no-argument form supplies the standard shutdown text.
   */
  public ServerShuttingDownException() {
    super("The request is rejected because the server is shutting down.");
  }

  public ServerShuttingDownException(final String message) {
    super(message);
  }

}
