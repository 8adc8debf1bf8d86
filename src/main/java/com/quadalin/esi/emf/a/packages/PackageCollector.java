package com.quadalin.esi.emf.a.packages;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.eclipse.emf.ecore.EPackage;

/**
 * Interface of an algorithm which is able to either provide a closure over package references or
 * provide list of all the packages included in some subset.
 */
public interface PackageCollector {
    /**
     * Shared immutable empty set returned for empty input, so callers must not add to the set that
     * collectPackages returns.
     */
    Set<EPackage> emptyPackages = Collections.<EPackage> emptySet();

    /**
     * Method churns through specified packages and return full set of all the packages included
     * there as well as all packages referenced from the elements in the packages.
     *
     * @param packages Mandatory non null set of packages
     * @return full set of packages
     */
    Set<EPackage> collectPackages(Collection<EPackage> packages);
}
