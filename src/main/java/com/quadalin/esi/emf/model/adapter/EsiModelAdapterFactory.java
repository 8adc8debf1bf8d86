package com.quadalin.esi.emf.model.adapter;

import com.quadalin.esi.emf.model.EsiObjectFromMissingPackage;
import com.quadalin.esi.emf.model.ModelPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * @see com.quadalin.esi.emf.model.ModelPackage
 */
public class EsiModelAdapterFactory
extends AdapterFactoryImpl {
    /**
     * The cached model package.
     */
    protected static ModelPackage modelPackage;

    /**
     * Creates an instance of the adapter factory.
     */
    public EsiModelAdapterFactory() {
        // This static cache is shared by all instances and filled by the first constructor call.
        // Later instances reuse it.
        if (modelPackage == null) {
            modelPackage = ModelPackage.eINSTANCE;
        }
    }

    /**
     * Returns whether this factory is applicable for the type of the object.
     * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
     * @return whether this factory is applicable for the type of the object.
     */
    public boolean isFactoryForType(Object object) {
        // The package object itself counts as a type this factory handles.
        if (object == modelPackage) {
            return true;
        }
        if (object instanceof EObject) {
            // An object qualifies only when its EClass belongs to this exact package instance. The
            // comparison is by identity, not by URI.
            if (((EObject)object).eClass().getEPackage() == modelPackage) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The switch that delegates to the <code>createXXX</code> methods.
     */
    protected EsiModelSwitch<Adapter> modelSwitch =
            new EsiModelSwitch<Adapter>() {
                // A null from a case method makes the switch fall through to defaultCase.
                @Override
                public Adapter caseEsiObjectFromMissingPackage(EsiObjectFromMissingPackage object) {
                    return createEsiObjectFromMissingPackageAdapter();
                }
                @Override
                public Adapter defaultCase(EObject object) {
                    return createDefaultAdapter();
                }
            };

    /**
     * Creates an adapter for the <code>target</code>.
     * @param target the object to adapt.
     * @return the adapter for the <code>target</code>.
     */
    @Override
    public Adapter createAdapter(Notifier target) {
        // Every target must be an EObject. Any other Notifier fails the cast with
        // ClassCastException.
        return modelSwitch.doSwitch((EObject)target);
    }


    /**
     * Creates an adapter for a {@link EsiObjectFromMissingPackage}.
     * This implementation returns null.
     * @return the new adapter.
     * @see com.quadalin.esi.emf.model.EsiObjectFromMissingPackage
     */
    public Adapter createEsiObjectFromMissingPackageAdapter() {
        return null;
    }

    /**
     * Creates a new adapter for the default case.
     * This default implementation returns null.
     * @return the new adapter.
     */
    public Adapter createDefaultAdapter() {
        return null;
    }

} //EsiModelAdapterFactory
