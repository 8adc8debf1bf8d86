package com.quadalin.esi.api.exceptions;

/**
 * Signals that fails to connect to the EMS because of license inactivity.
 */
public class InactiveLicenseException extends AuthenticationException {
  private static final long serialVersionUID = 1927320491677781521L;

  /**
   * A license problem never marks the account as disabled.
   */
  public InactiveLicenseException(String message) {
    super(message, false);
  }
}
