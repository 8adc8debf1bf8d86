package com.quadalin.esi.emf.model.adapter;

import com.quadalin.esi.emf.model.EsiObjectFromMissingPackage;
import com.quadalin.esi.emf.model.ModelPackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy.
 * It supports the call {@link #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 *
 * @see com.quadalin.esi.emf.model.ModelPackage
 */
public class EsiModelSwitch<T> extends Switch<T> {
    /**
     * The cached model package
     */
    protected static ModelPackage modelPackage;

    /**
     * Creates an instance of the switch.
     */
    public EsiModelSwitch() {
        // This is the same lazy static cache as in the adapter factory, shared by all switches.
        if (modelPackage == null) {
            modelPackage = ModelPackage.eINSTANCE;
        }
    }

    /**
     * Checks whether this is a switch for the given package.
     * @param ePackage the package in question.
     * @return whether this is a switch for the given package.
     */
    @Override
    protected boolean isSwitchFor(EPackage ePackage) {
        // The comparison is by identity. Objects whose class lies in another package never reach
        // the classifier-ID dispatch in doSwitch(int, EObject).
        if (ePackage == modelPackage) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that result.
     * @return the first non-null result returned by a <code>caseXXX</code> call.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected T doSwitch(int classifierID, EObject theEObject) {
        // ID 0 is EsiObjectFromMissingPackage, the model's only class, which has no model
        // supertype. After its case the only fallback is defaultCase.
        switch (classifierID) {
            case 0: {
                EsiObjectFromMissingPackage esiObjectFromMissingPackage = (EsiObjectFromMissingPackage)theEObject;
                Object result = caseEsiObjectFromMissingPackage(esiObjectFromMissingPackage);
                if (result == null) {
                    result = defaultCase(theEObject);
                }
                // result is typed Object so both T-returning calls can share it. The cast back to
                // T is unchecked and does no runtime check.
                return (T)result;
            }
            default:
                // Any ID not assigned by the package goes straight to defaultCase.
                return defaultCase(theEObject);
        }
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>Esi Object From Missing Package</em>'.
     * This implementation returns null;
     * returning a non-null result will terminate the switch, but this is the last case anyway.
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>Esi Object From Missing Package</em>'.
     */
    public T caseEsiObjectFromMissingPackage(EsiObjectFromMissingPackage object) {
        return null;
    }

    /**
     * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
     * This implementation returns null;
     * returning a non-null result will terminate the switch.
     * @param object the target of the switch.
     * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
     * @see #doSwitch(org.eclipse.emf.ecore.EObject)
     */
    @Override
    public T defaultCase(EObject object) {
        return null;
    }

} //EsiModelSwitch
