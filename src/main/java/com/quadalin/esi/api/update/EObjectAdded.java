/*
 * An added object paired with its containing object.
 */
package com.quadalin.esi.api.update;

import com.quadalin.esi.api.EsiObject;

public interface EObjectAdded {
    
    public EsiObject getEObject();
    
    public EsiObject getContainer();

}
