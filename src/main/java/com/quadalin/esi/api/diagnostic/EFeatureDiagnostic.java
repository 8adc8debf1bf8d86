/*
 * Records a problem with one structural feature of an EMF model, either as a message with
 * per-index diagnostics beneath it or as a single exception. The message constructor copies the
 * given index list into an unmodifiable list. The exception constructor takes its message from the
 * exception and has no index entries. getIndexNumbers derives the plain index positions from those
 * entries.
 */
package com.quadalin.esi.api.diagnostic;

import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;

public class EFeatureDiagnostic
  implements Diagnostic<EStructuralFeature>
{
  private final EStructuralFeature feature;
  private final String message;
  private final Throwable cause;
  private final List<EIndexDiagnostic> indexDiagnostics;

  public EFeatureDiagnostic(EStructuralFeature aFeature, String aMessage, List<EIndexDiagnostic> indexDiagnostics)
  {
    b.a("feature", aFeature);
    b.a(indexDiagnostics);
    this.feature = aFeature;
    this.indexDiagnostics = Collections.unmodifiableList(new ArrayList(indexDiagnostics));
    this.cause = null;
    this.message = aMessage;
  }

  public EFeatureDiagnostic(EStructuralFeature aFeature, Throwable aException)
  {
    b.a("feature", aFeature);
    b.a("cause", aException);
    this.feature = aFeature;
    this.indexDiagnostics = Collections.emptyList();
    this.cause = aException;
    this.message = aException.getMessage();
  }

  public EStructuralFeature getData()
  {
    return this.feature;
  }

  public String getMessage()
  {
    return this.message;
  }

  public Throwable getException()
  {
    return this.cause;
  }

  public List<EIndexDiagnostic> getIndexDiagnostics()
  {
    return this.indexDiagnostics;
  }

  /**
   * Builds a fresh unmodifiable list in entry order, so entries for indexes 2 and 5 give [2, 5],
   * and an empty entry list gives an empty list.
   */
  public List<Integer> getIndexNumbers()
  {
    List<Integer> indexNumbers = new ArrayList();
    for (EIndexDiagnostic diagnostic : this.indexDiagnostics)
    {
      indexNumbers.add(diagnostic.getData());
    }
    return Collections.unmodifiableList(indexNumbers);
  }
}
