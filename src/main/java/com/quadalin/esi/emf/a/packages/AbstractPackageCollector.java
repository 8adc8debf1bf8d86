package com.quadalin.esi.emf.a.packages;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EPackage;

/**
 * The algorithm to walk over contents of all the packages as well as visiting super packages and
 * subpackages recursive way.
 */
public abstract class AbstractPackageCollector implements PackageCollector {
    /**
     * Constructor
     */
    protected AbstractPackageCollector() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<EPackage> collectPackages(Collection<EPackage> packages) {
        // Empty input returns the shared immutable set instead of a new HashSet, so a caller can
        // only be sure to modify the result when input is not empty.
        if (packages.isEmpty()) {
            return emptyPackages;
        }
        Set<EPackage> results = new HashSet<EPackage>();
        // visited guards the walk over the package tree, separately from results, which
        // visitPackageContents fills and also uses to skip packages it has already walked.
        Set<EPackage> visited = new HashSet<EPackage>();
        for (EPackage p : packages) {
            visitPackage(p, results, visited);
        }
        return results;
    }

    /**
     * Visits package content and all recursively subpackages, and super packages.
     *
     * @param pkg     Package to be visited
     * @param results Set where results are collected -- all visited packages
     * @param visited Packages already walked by this method
     */
    private void visitPackage(EPackage pkg, Set<EPackage> results, Set<EPackage> visited) {
        //subpackages and super packages refer to each other, so walk each package only once
        if (!visited.add(pkg)) {
            return;
        }
        //visit content
        visitPackageContents(pkg, results);

        //subpackages
        for (EPackage sp : pkg.getESubpackages()) {
            visitPackage(sp, results, visited);
        }
        //super packages
        EPackage sp;
        // Walking up to the super package and then down its subpackages means one nested package
        // pulls in its whole package tree.
        if ((sp = pkg.getESuperPackage()) != null) {
            visitPackage(sp, results, visited);
        }
    }

    protected abstract void visitPackageContents(EPackage pkg, Set<EPackage> results);
}
