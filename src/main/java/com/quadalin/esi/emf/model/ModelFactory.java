/*
 * EMF factory interface; its shared instance comes from EsiModelFactory.getFactory(), and it
 * creates the one model class and links back to ModelPackage.
 */
package com.quadalin.esi.emf.model;

import com.quadalin.esi.emf.model.ecore.EsiModelFactory;

import org.eclipse.emf.ecore.EFactory;

public interface ModelFactory extends EFactory {

    ModelFactory eINSTANCE = EsiModelFactory.getFactory();
    
    EsiObjectFromMissingPackage createEsiObjectFromMissingPackage();
    
    ModelPackage getModelPackage();

}
