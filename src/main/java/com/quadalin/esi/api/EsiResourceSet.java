package com.quadalin.esi.api;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Resource Set provides possibility to instantiate, edit and close new
 * resources.
 * <p>
 * Each session has one resource set which is accessible though
 * {@link Session#getResourceSet() } method.
 *
 * @see Session EsiSession
 * @see EsiResource
 *
 *
 */
public interface EsiResourceSet extends ResourceSet {

    /**
     * Creates a resource instance for a given ID and existing
     * branch.
     * <p/>
     * In case of new branch created using
     * {@link #createResource(java.lang.String, java.lang.String)} used branchID Id is the resource ID. Case for
     * master branch Id for resource and branch are the same.
     * <p/>
     * Will be <code>null</code> if there is no branch inside node.
     *
     *
     * @param resourceID Id of existing resource in server.
     * @param branchID Branch reflects possibilities for this branch. Used to determine which type
     * resourceID id used for {@link EsiResource#getID()} and which id is received
     * by {@link EsiResource#getBranchInfo()}.
     * @return
     */
    public EsiResource getResource( UUID resourceID, UUID branchID );

    /**
     * Creates a resource instance for a given ID in active branch.
     * <p/>
     *
     * @param resourceID Id of existing resource in server.
     * @return Resource for a given ID.
     */
    public EsiResource getResource( UUID resourceID );

    /**
     * Unlike getResource, this selects a revision rather than a branch.
     */
    public EsiResource getResourceByRevision( UUID resourceID, long revision );

    /**
     * Creates or return existing resource for a given {@link URI}.
     *
     * @param uri {@link URI} which able to represent ID to remote resource.
     * @return Resource instance with all information about resource in remote
     *         server.
     */
    public EsiResource getResource( URI uri );

    /**
     * Creates a new resource model in memory and local commander.
     * <p>
     * This returned model is loaded with master branch.
     *
     * @param name Name used as label for new model.
     * @param description Description associated with new resource.
     * @return Resource with given name and description.
     * @exception ESIRuntimeException Generate when if creating new resources is
     *            not possible for this commander. Possibilities are configured
     *            inside modelserver session by administrator.
     */
    public EsiResource createResource( String name, String description );

    /**
     * The class comment says each session has exactly one resource set, so this leads back to that
     * session.
     */
    public Session getSession();

    /**
     * Keyed by UUID, the same type that EsiObject.esiID returns.
     */
    public Map<UUID, EsiObject> getObjectMap();

    /**
     * The key is one given to EsiResource.takeSnapshot, or one listed by
     * CacheManager.getSnapshotKeys for the same resource and revision.
     */
    public EsiResource loadSnapshot( UUID resourceID, long revision, String key );

    /**
     * Counterpart of EsiResource.saveAs and SaveSet.saveAs, so pass the format name that was used
     * when saving. It returns a list because a SaveSet can write several resources into one file.
     */
    public List<EsiResource> loadFrom( File pathToFile, String format );

    /**
     * Creates new save set for this ResourceSet, to allow for comfortable saving of all loaded resources.
     * @return
     */
    public SaveSet createSaveSet();

    /** Registers a state object change listener.
     * @param listener listener that will be notified.
     */
    public void addEObjectStateChangedListener(EObjectStateChangedListener listener);

    /** Removes the specified state object change listener. The listener is not removed if it was not added previously.
     * @param listener
     */
    public void removeEObjectStateChangedListener(EObjectStateChangedListener listener);
}
