package com.quadalin.esi.common.emf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * Static EPackage helpers.
 */
public final class EPackageUtil {

    private EPackageUtil() {
    }

    /** The class of that name in the globally registered package, or null when either is unknown. */
    public static EClass getEClass(String nsURI, String eClassName) {
        EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(nsURI);
        EClassifier classifier = ePackage == null ? null : ePackage.getEClassifier(eClassName);
        return classifier instanceof EClass ? (EClass) classifier : null;
    }

    /**
     * Loads the package from its XMI bytes into a new resource of the set under the given URI and
     * returns the root package.
     */
    public static EPackage loadEPackage(ResourceSet resourceSet, String uri, byte[] bytes) {
        Resource resource = new XMIResourceImpl(URI.createURI(uri));
        resourceSet.getResources().add(resource);
        try {
            resource.load(new ByteArrayInputStream(bytes), null);
        } catch (IOException e) {
            throw new UncheckedIOException("Unable to load EPackage " + uri, e);
        }
        return (EPackage) resource.getContents().get(0);
    }

    /** Puts the package and its subpackages into the registry under their namespace URIs. */
    public static void register(EPackage ePackage, EPackage.Registry registry) {
        registry.put(ePackage.getNsURI(), ePackage);
        for (EPackage sub : ePackage.getESubpackages()) {
            register(sub, registry);
        }
    }
}
