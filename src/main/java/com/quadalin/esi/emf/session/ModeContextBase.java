/*
 * Abstract base for mode contexts that makes each subclass report its EsiResourceImpl mode.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.ModeContext;
import com.quadalin.esi.emf.EsiResourceImpl;

public abstract class ModeContextBase implements ModeContext
{
  public abstract EsiResourceImpl.Mode getMode();
}
