/*
 * Ecore package interface in EMF's usual pattern. eINSTANCE is built by EsiModelPackage.init(),
 * the int constants give classifier and feature IDs, and Literals caches metaobjects read from
 * eINSTANCE.
 */
package com.quadalin.esi.emf.model;

import com.quadalin.esi.emf.model.ecore.EsiModelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface ModelPackage extends EPackage {
    String eNAME = "model";
    String eNS_URI = "http://esi.quadalin.com/ecore/1.0";
    String eNS_PREFIX = "model";

    /**
     * This is set when the interface is initialised, and the Literals constants read it, so a null
     * from init() would make them throw.
     */
    ModelPackage eINSTANCE = EsiModelPackage.init();
    
    int ESI_OBJECT_FROM_MISSING_PACKAGE = 0;

    /**
     * Feature IDs follow declaration order, 0 and 1, and FEATURE_COUNT is 2, one past the last ID.
     */
    int ESI_OBJECT_FROM_MISSING_PACKAGE__EPACKAGE_URI = 0;

    int ESI_OBJECT_FROM_MISSING_PACKAGE__ECLASS_NAME = 1;

    int ESI_OBJECT_FROM_MISSING_PACKAGE_FEATURE_COUNT = 2;

    EClass getEsiObjectFromMissingPackage();

    EAttribute getEsiObjectFromMissingPackage_EPackageUri();

    EAttribute getEsiObjectFromMissingPackage_EClassName();
    
    ModelFactory getModelFactory();
    
    interface Literals {
        EClass ESI_OBJECT_FROM_MISSING_PACKAGE = eINSTANCE.getEsiObjectFromMissingPackage();

        EAttribute ESI_OBJECT_FROM_MISSING_PACKAGE__EPACKAGE_URI = eINSTANCE.getEsiObjectFromMissingPackage_EPackageUri();

        EAttribute ESI_OBJECT_FROM_MISSING_PACKAGE__ECLASS_NAME = eINSTANCE.getEsiObjectFromMissingPackage_EClassName();
    }
}
