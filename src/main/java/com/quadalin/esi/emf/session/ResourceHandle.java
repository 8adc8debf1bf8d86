/*
 * Concrete ResourceHolder that adds nothing beyond the non-null resource it wraps.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EsiResource;

public class ResourceHandle extends ResourceHolder
{
  public ResourceHandle(EsiResource i_resource)
  {
    super(i_resource);
  }
}
