/*
 * Low-level commander that RawSession.getCommander returns. It creates an EsiObject for an EClass
 * and produces UUIDs. It looks up EClassifiers by namespace URI or metamodel ID together with a
 * name. It also reads raw object data or a raw resource by resource, branch and revision.
 */
package com.quadalin.esi.api;

import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.api.raw.RawEsiObject;
import com.quadalin.esi.api.raw.RawEsiResource;

import java.util.List;
import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;

public interface RawEsiCommander {

    public EsiObject createEsiObject( EClass eClass );

    public UUID generateUUID();

    public EClassifier getEClassifier( String nsUri, String name );

    public EClassifier getEClassifier( UUID metamodelID, String name );    
    
    public List<RawEsiObject> getRawData( UUID resourceID, long revision, PreloadingPolicy policy, List<UUID> eobjectIDs );
    
    public RawEsiResource getRawResource( UUID resourceID, UUID branchID, long revision );
}
