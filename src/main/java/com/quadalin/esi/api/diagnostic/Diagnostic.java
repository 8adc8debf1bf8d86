/*
 * Read-only contract shared by diagnostics: the data a problem concerns, its message and an
 * optional exception.
 */
package com.quadalin.esi.api.diagnostic;

public abstract interface Diagnostic<T>
{
  public abstract T getData();

  public abstract String getMessage();

  public abstract Throwable getException();
}
