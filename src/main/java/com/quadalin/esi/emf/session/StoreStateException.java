/*
 * Subtype of IllegalStateException, so existing handlers for IllegalStateException also catch it.
 */
package com.quadalin.esi.emf.session;

public class StoreStateException extends IllegalStateException
{
  private static final long serialVersionUID = -7363752034824617459L;

  public StoreStateException(String msg)
  {
    super(msg);
  }
}
