/*
 * Records a problem at one numeric index, either as a plain message or as an exception whose
 * message becomes the diagnostic's message; getData boxes the stored int.
 */
package com.quadalin.esi.api.diagnostic;

import com.quadalin.esi.helper.a.b;

public class EIndexDiagnostic
  implements Diagnostic<Integer>
{
  private final int index;
  private final String message;
  private final Throwable cause;

  /**
   * No exception is kept here, so getException returns null.
   */
  public EIndexDiagnostic(int indexNumber, String message)
  {
    this.index = indexNumber;
    this.cause = null;
    this.message = message;
  }

  public EIndexDiagnostic(int indexNumber, Throwable aException)
  {
    b.a("cause", aException);
    this.index = indexNumber;
    this.cause = aException;
    this.message = aException.getMessage();
  }

  public Integer getData()
  {
    return Integer.valueOf(this.index);
  }

  public String getMessage()
  {
    return this.message;
  }

  public Throwable getException()
  {
    return this.cause;
  }
}
