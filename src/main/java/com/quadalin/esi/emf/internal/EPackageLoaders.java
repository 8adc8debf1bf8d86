package com.quadalin.esi.emf.internal;

import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.emf.backend.store.CommitService;
import com.quadalin.esi.emf.session.PackageResolver;
import com.quadalin.esi.emf.session.PackageResolverFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Creates {@link EPackageLoader}s on top of the {@link PackageResolver}, which fetches the packages
 * from the server by ID.
 */
public final class EPackageLoaders {

  private EPackageLoaders() {
  }

  public static EPackageLoader create(final CommitService commitService) {
    final PackageResolver resolver = PackageResolverFactory.create(commitService);
    return new EPackageLoader() {
      @Override
      public void load(EPackage.Registry registry, Collection<EObjectData> packageObjects,
          List<EStructuralFeature> unresolved, Set<Request> requests) {
        // The packages come from the server as EPackageInfos by ID; the given package objects are
        // not needed for that.
        Set<UUID> ids = new HashSet<UUID>();
        Set<PackageResolver.ClassifierRef> refs = new HashSet<PackageResolver.ClassifierRef>();
        for (Request request : requests) {
          ids.add(request.packageId);
          refs.add(new PackageResolver.ClassifierRef(request.packageId, request.nsURI, request.classifierName));
        }
        resolver.resolvePackages(registry, commitService.loadPackagesById(ids, true, false),
            new ArrayList<EPackageInfo>(), refs);
      }
    };
  }
}
