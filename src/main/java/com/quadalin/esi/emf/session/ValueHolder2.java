package com.quadalin.esi.emf.session;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Read-only dynamic value holder that returns the one value it was built with for every index.
 * Setting a value is silently ignored, and unsetting throws.
 */
class ValueHolder2 implements EStructuralFeature.Internal.DynamicValueHolder
{
  final SessionStore sessionStore;
  private final Object value;


  ValueHolder2(SessionStore i_sessionStore, Object i_value)
  {
    sessionStore = i_sessionStore;
    value = i_value;
  }

  @Override
  public void dynamicUnset(int index)
  {
    throw new UnsupportedOperationException("<anonymous>.dynamicUnset");
  }

  @Override
  public void dynamicSet(int i_index, Object value)
  {
    // ignore
  }

  @Override
  public Object dynamicGet(int i_index)
  {
    return value;
  }
}
