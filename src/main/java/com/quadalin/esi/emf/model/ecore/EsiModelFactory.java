package com.quadalin.esi.emf.model.ecore;

import com.quadalin.esi.emf.model.EsiObjectFromMissingPackage;
import com.quadalin.esi.emf.model.ModelFactory;
import com.quadalin.esi.emf.model.ModelPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class EsiModelFactory
extends EFactoryImpl
implements ModelFactory {
    /**
     * Returns the factory registered in the package registry, or a new factory if none is registered.
     *
     * @return the registered factory, or a new one.
     */
    public static ModelFactory getFactory() {
        try {
            // The cast throws ClassCastException when a non-ModelFactory is registered under this
            // URI. That is caught and logged below, and a new factory is returned, as when nothing
            // is registered.
            ModelFactory eFactory =
                    (ModelFactory)EPackage.Registry.INSTANCE.
                            getEFactory("http://esi.quadalin.com/ecore/1.0");
            if (eFactory != null) {
                return eFactory;
            }
        } catch (Exception e) {
            EcorePlugin.INSTANCE.log(e);
        }
        // fallback
        return new EsiModelFactory();
    }

    /**
     * Creates an instance of the given class.
     */
    @Override
    public EObject create(EClass eClass) {
        // Classifier ID 0 is the only class this factory can build; it must match the ID given to
        // createEClass in EsiModelPackage. Any other ID reaches the exception.
        switch (eClass.getClassifierID()) {
            case 0: return createEsiObjectFromMissingPackage();
        }
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }

    /**
     * Creates a new instance of the class.
     */
    @Override
    public EsiObjectFromMissingPackage createEsiObjectFromMissingPackage() {
        EsiObjectFromMissingPackageImpl esiObjectFromMissingPackage = new EsiObjectFromMissingPackageImpl();
        return esiObjectFromMissingPackage;
    }

    /**
     * Returns the package of this factory.
     */
    @Override
    public ModelPackage getModelPackage() {
        return (ModelPackage)getEPackage();
    }

    /**
     * Returns the model package singleton.
     */
    @Deprecated
    public static ModelPackage getPackage() {
        return ModelPackage.eINSTANCE;
    }

} //EsiModelFactory
