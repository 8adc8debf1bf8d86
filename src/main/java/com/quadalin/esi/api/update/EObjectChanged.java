/*
 * A changed object with its per-feature changes and its container before and after the change.
 */
package com.quadalin.esi.api.update;

import com.quadalin.esi.api.EsiObject;

import java.util.List;

public interface EObjectChanged {
    
    public EsiObject getEObject();
    
    public List<EFeatureChanged> getFeatureChanges();
    
    public EsiObject getOldContainer();
    
    public EsiObject getNewContainer();

}
