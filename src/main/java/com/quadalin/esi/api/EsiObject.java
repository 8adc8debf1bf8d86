package com.quadalin.esi.api;

import java.util.UUID;

import org.eclipse.emf.ecore.EObject;

/**
 * Each EClassifier that extends EObject will have implementation of EsiObject.
 * Each model element that is represented by this class is globally unique in
 * the database of the model server. This modelserver is capable of handling
 * version of these objects and make a possible to store a different version in
 * database. Same object in different version can be access only be operations
 * from {@link Session} class.
 *
 * 
 *
 */
public interface EsiObject extends EObject {
    /**
     * Returns ESI identificator. There is guarantee that each object has this
     * id.
     *
     * @return Unique if of the object.
     */
    public UUID esiID();

    /**
     * Returns the state of the object. Possible values are ACTIVE, DELETED and LOADED
     *
     * @return a value of state OID.
     */
    public State esiState();

}
