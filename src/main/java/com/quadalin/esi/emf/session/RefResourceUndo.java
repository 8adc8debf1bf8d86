/*
 * Reversible change of a reference's resource id; redo is not supported.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.core.msg.info.Ref;

import java.util.UUID;

public class RefResourceUndo implements ResourceUndo
{
  private Ref ref;
  private UUID originalResourceId;

  public RefResourceUndo(Ref i_ref, UUID i_resourceId)
  {
    ref = i_ref;
    // Captured before setResourceId overwrites it, so undo can write the original id back.
    originalResourceId = i_ref.getResourceID();
    setResourceId(i_resourceId);
  }

  public void setResourceId(UUID i_uuid)
  {
    ref.setResourceID(i_uuid);
  }

  @Override
  public void redo()
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public void undo()
  {
    ref.setResourceID(originalResourceId);
  }
}
