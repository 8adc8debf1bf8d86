/*
 * Implements the object as a thin shell over reflective EMF storage: eStaticClass binds it to the
 * class metadata that ModelPackage exposes as literals, and each getter and setter passes the
 * matching attribute literal to eGet or eSet instead of using a Java field.
 */
package com.quadalin.esi.emf.model.ecore;

import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.emf.model.EsiObjectFromMissingPackage;
import com.quadalin.esi.emf.model.ModelPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Esi Object From Missing Package</b></em>'.
 */
public class EsiObjectFromMissingPackageImpl
extends EsiObjectImpl
implements EsiObjectFromMissingPackage {
    /**
     * Protected, so outside the package and subclasses new instances come from
     * EsiModelFactory.createEsiObjectFromMissingPackage.
     */
    protected EsiObjectFromMissingPackageImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ModelPackage.Literals.ESI_OBJECT_FROM_MISSING_PACKAGE;
    }

    /**
     * Reports zero statically stored features, so neither attribute has a dedicated field slot
     * here.
     */
    protected int eStaticFeatureCount() {
        return 0;
    }

    @Override
    public String getEPackageUri() {
        // The cast holds because the attribute is typed as an Ecore string.
        return (String)eGet(ModelPackage.Literals.ESI_OBJECT_FROM_MISSING_PACKAGE__EPACKAGE_URI, true);
    }

    public void setEPackageUri(String ePackageUri) {
        eSet(ModelPackage.Literals.ESI_OBJECT_FROM_MISSING_PACKAGE__EPACKAGE_URI, ePackageUri);
    }

    @Override
    public String getEClassName() {
        return (String)eGet(ModelPackage.Literals.ESI_OBJECT_FROM_MISSING_PACKAGE__ECLASS_NAME, true);
    }

    public void setEClassName(String eClassName) {
        eSet(ModelPackage.Literals.ESI_OBJECT_FROM_MISSING_PACKAGE__ECLASS_NAME, eClassName);
    }
} //EsiObjectFromMissingPackageImpl
