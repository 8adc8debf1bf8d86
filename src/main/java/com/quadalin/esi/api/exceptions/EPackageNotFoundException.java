/*
 * Signals a missing package; the message is the name after a fixed prefix.
 */
package com.quadalin.esi.api.exceptions;

public class EPackageNotFoundException extends ApiException {
  private static final long serialVersionUID = -1633457204781601942L;

  public EPackageNotFoundException(String name) {
    super("package not found: " + name);
  }
}
