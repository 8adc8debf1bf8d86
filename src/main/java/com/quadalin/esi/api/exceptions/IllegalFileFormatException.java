/*
 * IllegalArgumentException that keeps the offending file name, annotated as an argument for the
 * serializer.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

public class IllegalFileFormatException
  extends IllegalArgumentException
{
  private static final long serialVersionUID = -5083137398154716836L;
  @Argument
  private final String fileName;

  /**
   * Builds a default message, so the name abc gives: file name 'abc' does not have the correct
   * format.
   */
  public IllegalFileFormatException(String aFileName)
  {
    super(new StringBuilder().append("file name '").append(aFileName).append("' does not have the correct format").toString());
    this.fileName = aFileName;
  }

  @Preferred
  public IllegalFileFormatException(@Message String message, String aFileName)
  {
    super(message);
    this.fileName = aFileName;
  }

  public String getFileName()
  {
    return this.fileName;
  }
}
