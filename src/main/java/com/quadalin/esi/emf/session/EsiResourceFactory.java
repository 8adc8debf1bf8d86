package com.quadalin.esi.emf.session;

import com.quadalin.esi.emf.EsiResourceImpl;
import com.quadalin.esi.emf.backend.store.ResourceBackend;
import com.quadalin.esi.helper.util.Preconditions;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * {@link Resource.Factory} implementation creating {@link EsiResourceImpl} instances.
 */
public class EsiResourceFactory implements Resource.Factory {

  private final ResourceBackend communications;

  public EsiResourceFactory(final ResourceBackend communications) {
    // A null backend is rejected at construction, so createResource always has one to pass on.
    Preconditions.checkNotNull("communications", communications);

    this.communications = communications;
  }

  /**
   * Creates an EsiResource instance.
   *
   * @param uri is the URI by which the resource will be identified
   * @return newly created EsiResource instance
   */
  @Override
  public Resource createResource(final URI uri) {
    // Every call creates a new resource bound to the same shared backend, and the URI is passed
    // through unchecked.
    return new EsiResourceImpl(uri, communications);
  }
}
