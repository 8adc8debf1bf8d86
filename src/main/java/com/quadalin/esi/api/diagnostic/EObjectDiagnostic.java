/*
 * Records a problem with one EsiObject and can link to another EObjectDiagnostic held as its
 * container diagnostic, while also holding per-feature diagnostics. The message constructor needs
 * at least one of the container link and the feature list. A null feature list becomes an empty
 * one, and a given list is copied into an unmodifiable list. The exception constructor leaves the
 * link null and the feature list empty.
 */
package com.quadalin.esi.api.diagnostic;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EObjectDiagnostic
  implements Diagnostic<EsiObject>
{
  private final EsiObject eObject;
  private final String message;
  private final Throwable cause;
  private final EObjectDiagnostic containerDiagnostic;
  private final List<EFeatureDiagnostic> featureDiagnostics;

  public EObjectDiagnostic(EsiObject aEObject, String message, EObjectDiagnostic containerDiagnostic, List<EFeatureDiagnostic> featureDiagnostics)
  {
    b.a("eObject", aEObject);
    // Rejects a diagnostic with neither a container link nor features; either argument alone may
    // be null.
    if ((containerDiagnostic == null) && (featureDiagnostics == null)) {
      throw new IllegalArgumentException("containerDiagnostic and featureDiagnostics cannot be null at the same time");
    }
    this.eObject = aEObject;
    this.cause = null;
    this.containerDiagnostic = containerDiagnostic;
    if (featureDiagnostics != null)
    {
      b.a(featureDiagnostics);
      this.featureDiagnostics = Collections.unmodifiableList(new ArrayList(featureDiagnostics));
    }
    else
    {
      this.featureDiagnostics = Collections.emptyList();
    }
    this.message = message;
  }

  public EObjectDiagnostic(EsiObject aEObject, Throwable aException)
  {
    b.a("eObject", aEObject);
    b.a("cause", aException);
    this.eObject = aEObject;
    this.cause = aException;
    this.containerDiagnostic = null;
    this.featureDiagnostics = Collections.emptyList();
    // The message is read from the exception, so it is null when the exception has no message.
    this.message = aException.getMessage();
  }

  public EsiObject getData()
  {
    return this.eObject;
  }

  public String getMessage()
  {
    return this.message;
  }

  public Throwable getException()
  {
    return this.cause;
  }

  public EObjectDiagnostic getContainerDiagnostic()
  {
    return this.containerDiagnostic;
  }

  public List<EFeatureDiagnostic> getFeatureDiagnostics()
  {
    return this.featureDiagnostics;
  }
}
