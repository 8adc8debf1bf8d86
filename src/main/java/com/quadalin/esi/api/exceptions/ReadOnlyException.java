/*
 * Unchecked exception with only the implicit default constructor, so it carries no message.
 */
package com.quadalin.esi.api.exceptions;

public class ReadOnlyException
  extends RuntimeException
{
  private static final long serialVersionUID = 5445607709248430261L;
}
