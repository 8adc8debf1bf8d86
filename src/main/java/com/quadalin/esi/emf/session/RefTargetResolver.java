/*
 * Reference processor that acts on each reference whose target is not yet set. It looks the target
 * up through the session store, then passes the reference, the target and the owning object back
 * to the store to resolve.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectData;

class RefTargetResolver implements EObjectData.RefProcessor
{
  final SessionStore sessionStore;
  private final FsaObject fsaObject;

  RefTargetResolver(SessionStore i_sessionStore, FsaObject i_fsaObject)
  {
    sessionStore = i_sessionStore;
    fsaObject = i_fsaObject;
  }

  @Override
  public void processRef(Ref i_ref, int i_index)
  {
    // target resolving needed ?
    if (i_ref.getTarget() == null)
    {
      EsiObject targetImmutable = (EsiObject) sessionStore.doGetTarget(i_ref);
      FsaObject target = (FsaObject) targetImmutable;
      sessionStore.resolveRefTarget(i_ref, target, fsaObject);
    }
  }
}
