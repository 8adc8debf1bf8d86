/*
 * Abstract wrapper around a single EsiResource, rejected if null at construction and fixed for the
 * holder's lifetime.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.helper.check.Preconditions;

public abstract class ResourceHolder
{
  private final EsiResource resource;


  public ResourceHolder(EsiResource i_resource)
  {
    Preconditions.checkNotNull("resource", i_resource);
    resource = i_resource;
  }

  public EsiResource getResource()
  {
    return resource;
  }
}
