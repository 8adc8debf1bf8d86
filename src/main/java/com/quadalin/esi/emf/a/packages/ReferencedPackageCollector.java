package com.quadalin.esi.emf.a.packages;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EGenericType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EParameter;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.ETypeParameter;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Algorithm to collect all packages referenced from package contents. Basicaly that algorithm walks
 * over package contents and perform following:
 * <ul>
 * <li>follows to types, which includes class base and interface super types,</li>
 * <li>goes to types parameters and bounds,</li>
 * <li>visits types of features, parameters of operations and operation data and formal types declarations,</li>
 * </ul>
 * <p/>
 * Optionaly the contents of the ECore package are not walked.
 */
public class ReferencedPackageCollector extends AbstractPackageCollector {

    /**
     * False by default, so the no-argument constructor walks Ecore contents too.
     */
    private boolean skipEcore;

    /**
     * Constructor, which configures default behaviour leading to walk over all the packages.
     */
    public ReferencedPackageCollector() {
    }

    /**
     * @param skipEcore If Ecore package contents should be skipped or not.
     */
    public ReferencedPackageCollector(boolean skipEcore) {
        this.skipEcore = skipEcore;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void visitPackageContents(EPackage pkg, Set<EPackage> results) {
        // collectClassifier passes the classifier's owning package here, which can be null.
        if (pkg == null) {
            return;
        }
        //avoid doing one twice
        if (!results.add(pkg)) {
            return;
        }

        //do not walk the ecore package contents, if it is so configured
        if (skipEcore && (EcorePackage.eINSTANCE == pkg || "http://www.eclipse.org/emf/2002/Ecore".equals(pkg.getNsURI()))) {
            return;
        }
        // Holds classifiers and generic types already walked for this package so cyclic type
        // references end. It is a fresh set per package, so a type reached from two packages is
        // walked for each.
        Set<Object> visisted = new HashSet<Object>();
        //walk the tree classifier by classifier
        for (EClassifier c : pkg.getEClassifiers()) {
            collectClassifier(c, results, visisted);
        }

        // Records the owning package of every classifier reached from this package.
        for (Object e : visisted) {
            if (e instanceof EClassifier) {
                EPackage r = ((EClassifier)e).getEPackage();
                if (r != null) {
                    results.add(r);
                }
            }
        }
    }

    /**
     * Walks a classifier once per visited set: its owning package, its type parameters and, for an
     * EClass, its features, operations and generic supertypes. Null is ignored.
     */
    protected void collectClassifier(EClassifier classifier, Set<EPackage> results, Set<Object> visisted) {
        if (classifier == null || !visisted.add(classifier)) {
            return; //null reference or already traversed branch
        }

        //first visit owner packages of the classifier
        visitPackageContents(classifier.getEPackage(), results);
        collectTypeParameters(classifier.getETypeParameters(), results, visisted);
        if (classifier instanceof EClass) {
            EClass cls = (EClass)classifier;

            //first walk over features
            collectFeatures(cls.getEStructuralFeatures(), results, visisted);
            //process operations
            collectOperations(cls.getEOperations(), results, visisted);
            //process generic supertypes
            collectGenericTypes(cls.getEGenericSuperTypes(), results, visisted);
        }
    }

    /**
     * Only each feature's generic type is followed; its classifier is reached through that generic
     * type.
     */
    protected void collectFeatures(List<EStructuralFeature> features, Set<EPackage> results, Set<Object> visisted) {
        if (features == null) {
            return;
        }
        for (EStructuralFeature f : features) {
            EGenericType t = f.getEGenericType();
            collectGenericType(t, results, visisted);
        }
    }

    /**
     * Covers the return type, type parameters, parameters and generic exceptions of each
     * operation.
     */
    protected void collectOperations(List<EOperation> ops, Set<EPackage> results, Set<Object> visisted) {
        if (ops == null) {
            return;
        }
        for (EOperation eo : ops) {
            collectGenericType(eo.getEGenericType(), results, visisted);
            collectTypeParameters(eo.getETypeParameters(), results, visisted);
            collectParameters(eo.getEParameters(), results, visisted);
            collectGenericTypes(eo.getEGenericExceptions(), results, visisted);
        }
    }

    protected void collectParameters(List<EParameter> parameters, Set<EPackage> results, Set<Object> visisted) {
        if (parameters == null) {
            return;
        }
        for (EParameter pr : parameters) {
            // Both the plain and the generic type are followed; the visited set keeps a shared
            // classifier from being walked twice.
            collectClassifier(pr.getEType(), results, visisted);
            collectGenericType(pr.getEGenericType(), results, visisted);
        }
    }

    protected void collectGenericTypes(EList<EGenericType> types, Set<EPackage> results, Set<Object> visisted) {
        if (types == null) {
            return;
        }
        for (EGenericType et : types) {
            collectGenericType(et, results, visisted);
        }
    }

    /**
     * Generic types share the visited set with classifiers, which stops cycles through bounds and
     * type arguments.
     */
    protected void collectGenericType(EGenericType type, Set<EPackage> results, Set<Object> visisted) {
        if (type == null || !visisted.add(type)) {
            return;
        }
        collectClassifier(type.getEClassifier(), results, visisted);
        collectClassifier(type.getERawType(), results, visisted);
        collectGenericType(type.getELowerBound(), results, visisted);
        collectGenericType(type.getEUpperBound(), results, visisted);
        collectGenericTypes(type.getETypeArguments(), results, visisted);
        collectTypeParameter(type.getETypeParameter(), results, visisted);
    }

    protected void collectTypeParameters(EList<ETypeParameter> types, Set<EPackage> results, Set<Object> visisted) {
        if (types == null) {
            return;
        }
        for (ETypeParameter p : types) {
            collectTypeParameter(p, results, visisted);
        }
    }

    /**
     * Type parameters are not added to the visited set; repeated walks end once their bound
     * generic types are visited.
     */
    protected void collectTypeParameter(ETypeParameter type, Set<EPackage> results, Set<Object> visisted) {
        if (type == null) {
            return;
        }
        collectGenericTypes(type.getEBounds(), results, visisted);
    }
}
