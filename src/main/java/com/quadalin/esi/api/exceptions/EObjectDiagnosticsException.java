/*
 * Exception that carries a list of object diagnostics, exposed through getDiagnostics and marked
 * @Argument for the serializer.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.diagnostic.EObjectDiagnostic;
import com.quadalin.esi.helper.a.b;
import com.quadalin.esi.helper.annotation.serializer.Argument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EObjectDiagnosticsException
  extends Exception
{
  private static final long serialVersionUID = 3252965642565125056L;
  @Argument
  private final List<EObjectDiagnostic> diagnostics;

  public EObjectDiagnosticsException(List<EObjectDiagnostic> classifierDiagnostics)
  {
    // A null list is allowed and becomes an empty list. A non-null list is copied and wrapped
    // unmodifiable, so later changes to the caller's list do not show here.
    if (classifierDiagnostics != null)
    {
      b.a(classifierDiagnostics);
      this.diagnostics = Collections.unmodifiableList(new ArrayList(classifierDiagnostics));
    }
    else
    {
      this.diagnostics = Collections.emptyList();
    }
  }

  public List<EObjectDiagnostic> getDiagnostics()
  {
    return this.diagnostics;
  }
}
