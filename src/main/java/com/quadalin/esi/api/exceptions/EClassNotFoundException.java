/*
 * Signals a missing eClass; the message is the name after a fixed prefix.
 */
package com.quadalin.esi.api.exceptions;

public class EClassNotFoundException extends ApiException {
  private static final long serialVersionUID = -1633457204781601942L;

  public EClassNotFoundException(String name) {
    super("eClass not found: " + name);
  }
}
