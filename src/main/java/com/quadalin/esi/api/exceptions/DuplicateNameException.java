/*
 * Signals a name clash; the name becomes the whole exception message.
 */
package com.quadalin.esi.api.exceptions;

public class DuplicateNameException extends ApiException {
  private static final long serialVersionUID = 8463759970218618185L;

  public DuplicateNameException(String name) {
    super(name);
  }
}
