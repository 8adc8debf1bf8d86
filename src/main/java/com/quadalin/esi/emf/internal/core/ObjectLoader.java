package com.quadalin.esi.emf.internal.core;

import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.emf.backend.store.CommitService;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Raw object access of the model service: the CommitService role with the two loaders the raw API
 * calls.
 */
public interface ObjectLoader extends CommitService {

  /**
   * Objects by ID regardless of resource; flags as in {@link CommitService#loadPackagesById}.
   */
  Collection<EObjectData> getObjects(Collection<UUID> ids, boolean includeBuiltins, boolean escalateLoader);

  /**
   * Same as {@link CommitService#loadObjects}.
   */
  List<EObjectData> getResourceObjects(UUID resourceId, long revision, Collection<UUID> ids, PreloadingPolicy policy,
      boolean compress, boolean includeBuiltins);
}
