/*
 * Loads metamodel packages into an EPackage registry and follows classifier supertypes across
 * packages. resolvePackages works in rounds: it registers each candidate package that comes with
 * bytes and records unregistered ones without bytes as missing. It then uses collectSuperTypes to
 * find supertypes that are still unresolved proxies, and asks the CommitService for the packages
 * those proxies name, which become the next round's candidates. A final pass over the originally
 * requested classifiers resolves their proxies. The shared ResourceSet keeps loaded packages
 * between rounds, so loadEPackage can reuse them.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.common.emf.EPackageUtil;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.emf.backend.store.CommitService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PackageResolverImpl implements PackageResolver {

  private static final Logger logger = LoggerFactory.getLogger(PackageResolverImpl.class);

  /**
   * Holds the package resources. loadEPackage only reads from it, and it is passed to
   * EPackageUtil.loadEPackage when a package must be built from bytes.
   */
  private final ResourceSet resourceSet;
  private final CommitService resourceLoader;

  public PackageResolverImpl(final ResourceSet resourceSet, final CommitService resourceLoader) {
    this.resourceSet = resourceSet;
    this.resourceLoader = resourceLoader;
  }

  // parent resolution
  private void collectSuperTypes(final EPackage.Registry registry, final ClassifierRef ref, final Set<ClassifierRef> newRefs, final Set<String> forbidden) {
    // A reference created from a proxy already has its nsURI, while one created from a package ID
    // alone gets its nsURI from the factory's ID-to-URI mapping.
    if (ref.nsURI == null) {
      ref.nsURI = EObjectDataFactory.INSTANCE.getEPackageURI(ref.packageId);
    }

    logger.debug("Checking for " + ref.nsURI + "#//" + ref.classifierName);
    EPackage ePackage = registry.getEPackage(ref.nsURI);
    if (ePackage == null) {
      logger.error("Cannot find epackage for " + ref.nsURI);
      return;
    }
    EClassifier classifier = ePackage.getEClassifier(ref.classifierName);
    if (!(classifier instanceof EClass)) {
      logger.warn(String.format("Cannot get a classfier %s from %s (%s)", ref.classifierName, ePackage.getName(), ePackage.getNsURI()));
      return;
    }
    // Only supertypes that are still unresolved proxies produce new references, because their
    // packages still have to be fetched.
    for (EClass t : ((EClass) classifier).getEAllSuperTypes()) {
      if (t.eIsProxy()) {
        URI u = EcoreUtil.getURI(t);
        String nsURI = u.trimFragment().toString();
        // The class name is the last segment of the proxy's fragment and the URI without the
        // fragment becomes the nsURI; for example, a fragment of //model/Base yields Base.
        String className = u.fragment().substring(u.fragment().lastIndexOf('/') + 1);
        if (!forbidden.contains(nsURI)) {
          newRefs.add(new ClassifierRef(null, nsURI, className));
        }
      }
    }
  }

  // load an epackage from the related resource without registration
  private EPackage loadEPackage(String uri) {

    // loadOnDemand is false, so only a resource already in the set is returned and nothing is read
    // here.
    Resource resource = resourceSet.getResource(URI.createURI(uri), false);
    if (resource == null) {
      return null;
    }
    if (resource.getContents().isEmpty()) {
      return null;
    }
    EObject packageObject = resource.getContents().get(0);
    if (!(packageObject instanceof EPackage)) {
      logger.error(String.format("EPackage Global Registry: value of %s is %s instead of %s", uri, packageObject.getClass(), EPackage.class));
      return null;
    }
    return(EPackage) packageObject;
  }

  /* PackageResolver interface implementation */

  /**
   * Retrieves packages, resolves classifiers and puts them into the registry.
   * Packages without content that are not yet registered are added to
   * missingPackages.
   */
  @Override
  public void resolvePackages(
          final EPackage.Registry registry,
          Collection<EPackageInfo> candidatePackages,
          final List<EPackageInfo> missingPackages,
          Set<ClassifierRef> refs) {
    // refs is reassigned to each round's new references, so the caller's original set is kept here
    // for the final resolution pass.
    Set<ClassifierRef> initialRefs = new HashSet<ClassifierRef>(refs);
    Set<String> forbidden = new HashSet<String>();

    // The loop ends once a round finds no unresolved proxy supertypes; each round handles the
    // packages fetched at the end of the round before it.
    while (!refs.isEmpty()) {

      Set<ClassifierRef> newRefs = new HashSet<ClassifierRef>();
      for (EPackageInfo p : candidatePackages) {
        if (p == null) {
          continue;
        }
        String uri = p.getNsURI();
        if (p.getBytes() != null) {
          // prefer a package already loaded in the resource set
          EPackage _package = loadEPackage(uri);
          if (_package == null) {
            _package = EPackageUtil.loadEPackage(resourceSet, uri, p.getBytes());
          }
          EPackageUtil.register(_package, registry);
          EObjectDataFactory.INSTANCE.getEPackageID(uri);
        } else {
          // A package without bytes counts as missing only when the registry lacks it as well.
          if (registry.get(uri) == null) {
            missingPackages.add(p);
          }
        }
      }

      for (ClassifierRef ref : refs) {
        collectSuperTypes(registry, ref, newRefs, forbidden);
      }

      refs = newRefs;
      List<String> packages = new ArrayList<String>();
      for (ClassifierRef ref : refs) {
        packages.add(ref.nsURI);
      }

      // This fetches the next round's candidates by nsURI; the call is made even when newRefs is
      // empty, just before the loop exits.
      candidatePackages = resourceLoader.loadPackagesByName(packages, true, false);

    }

    for (ClassifierRef cRef : initialRefs) {
      if (EObjectDataFactory.INSTANCE.getEPackageURI(cRef.packageId) == null) {
        logger.warn("EStore resolver result: cannot find uri for package ID: " + cRef.packageId);
      } else {
        EPackage _package = registry.getEPackage(cRef.nsURI);
        if (_package == null) {
          logger.error("EStore resolver result: cannot find epackage for " + cRef.nsURI);
          // Returning here skips the remaining initial references, so a single missing package
          // stops resolution for all of them.
          return;
        }
        EClassifier eClassifier = _package.getEClassifier(cRef.classifierName);
        if (eClassifier == null) {
          logger.error("EStore resolver result: cannot find a classifier for " + cRef.classifierName);
          return;
        }
        // Resolves the proxies reachable from the classifier, now that the packages of its
        // supertypes have been registered.
        EcoreUtil.resolveAll(eClassifier);

      }
    }
  }
}
