package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;

/**
 * Exception used for token-creation failure because the guard type is unknown.
 * 
 * 
 */
public class UnknownProtectedTypeException extends ApiException {

  private static final long serialVersionUID = 4266601167037536705L;

  @Argument
  private final String unknownClassName;

  /**
   * Constructor.
   * 
   * @param unknownClassName the name of the unknown protected type
   */
  public UnknownProtectedTypeException(final String unknownClassName) {
    // Concatenation renders a null name as "null". For example, "Foo" gives "Unknown protected
    // types : Foo." The name is also kept as the argument.
    super("Unknown protected types : " + unknownClassName + ".");
    this.unknownClassName = unknownClassName;
  }

  /**
   * @return Returns the unknownClassName.
   */
  public String getUnknownClassName() {
    return unknownClassName;
  }

}
