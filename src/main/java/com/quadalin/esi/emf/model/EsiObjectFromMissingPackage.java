/*
 * Interface that adds two string getters, a package URI and a class name, to EsiObject.
 */
package com.quadalin.esi.emf.model;

import com.quadalin.esi.api.EsiObject;

public interface EsiObjectFromMissingPackage extends EsiObject {

    String getEPackageUri();
    
    String getEClassName();
    
}
