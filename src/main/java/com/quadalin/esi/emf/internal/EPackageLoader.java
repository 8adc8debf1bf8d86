package com.quadalin.esi.emf.internal;

import com.quadalin.esi.core.msg.info.impl.EObjectData;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Loads the packages of requested classifiers into a registry.
 */
public interface EPackageLoader {

  /**
   * Registers the packages of the requested classifiers, with their supertype packages, in the
   * registry. Afterwards the package IDs of the requests map to their namespace URIs.
   */
  void load(EPackage.Registry registry, Collection<EObjectData> packageObjects, List<EStructuralFeature> unresolved,
      Set<Request> requests);

  /**
   * One classifier to load; the namespace URI may be null when only the package ID is known.
   */
  class Request {
    public final UUID packageId;
    public final String nsURI;
    public final String classifierName;

    public Request(UUID packageId, String nsURI, String classifierName) {
      this.packageId = packageId;
      this.nsURI = nsURI;
      this.classifierName = classifierName;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Request)) {
        return false;
      }
      Request other = (Request) obj;
      return Objects.equals(packageId, other.packageId) && Objects.equals(nsURI, other.nsURI)
          && Objects.equals(classifierName, other.classifierName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(packageId, nsURI, classifierName);
    }
  }
}
