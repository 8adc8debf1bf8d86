/*
 * Exposes the public URI-building operations by forwarding each call, with its arguments
 * unchanged, to one EsiUriFactory held by this object. The URIs returned are exactly those
 * EsiUriFactory builds.
 */
package com.quadalin.esi.emf.uri;

import com.quadalin.esi.api.UriFactory;
import com.quadalin.esi.emf.session.EsiUriFactory;

import java.util.UUID;

import org.eclipse.emf.common.util.URI;

/**
 * The public {@link UriFactory}; the URIs are built by {@link EsiUriFactory}.
 */
public class UriFactoryImpl implements UriFactory {

  /**
   * Created with the object and never replaced, so all four methods use the same factory instance.
   */
  private final EsiUriFactory factory = new EsiUriFactory();

  @Override
  public URI createUriForNewResource() {
    return factory.createUriForNewResource();
  }

  @Override
  public URI createUriForRevision(UUID resourceId, long timestamp) {
    return factory.createUriForRevision(resourceId, timestamp);
  }

  @Override
  public URI createUriForBranch(UUID resourceId, UUID branchId) {
    return factory.createUriForBranch(resourceId, branchId);
  }

  @Override
  public URI createUri(UUID resourceId, UUID branchId, long timestamp) {
    return factory.createUri(resourceId, branchId, timestamp);
  }
}
