/*
 * A removed object with its feature changes and its container before and after removal.
 */
package com.quadalin.esi.api.update;

import com.quadalin.esi.api.EsiObject;

import java.util.List;

public interface EObjectRemoved {
    
    public EsiObject getEObject();
    
    public List<EFeatureChanged> getFeatureChanges();
    
    public EsiObject getOldContainer();
    
    public EsiObject getNewContainer();

}
