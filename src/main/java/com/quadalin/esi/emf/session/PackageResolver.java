/*
 * Contract for making metamodel packages and classifiers available in an EMF package registry and
 * for reporting the packages that cannot be supplied.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.core.msg.info.EPackageInfo;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EPackage;

public interface PackageResolver {
  void resolvePackages(EPackage.Registry registry, Collection<EPackageInfo> packages, List<EPackageInfo> missingPackages, Set<ClassifierRef> types);

  class ClassifierRef {
    public final String classifierName;
    public final UUID packageId;
    /**
     * Left mutable and possibly null, because PackageResolverImpl fills it in from packageId when
     * it is absent, before looking up the package.
     */
    public String nsURI;

    public ClassifierRef(final UUID packageId, final String nsURI, final String classifierName) {
      this.packageId = packageId;
      this.nsURI = nsURI;
      this.classifierName = classifierName;
    }
  }
}
