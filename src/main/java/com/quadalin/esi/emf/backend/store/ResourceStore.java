package com.quadalin.esi.emf.backend.store;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * ResourceStore interface represents list of all the resources maintained among all its
 * branches and revisions.
 */
public interface ResourceStore extends Repository {

    /**
     * Get resource name for the particular resource.
     *
     * @param id Resource id to be queried for
     * @return the name
     */
    String getResourceName(UUID id);

    /**
     * Get resource branches store for the particular resource.
     *
     * @param id Resource id to be queried for
     * @return the store
     */
    ResourceBranchStore getResourceInfo(UUID id);

    /**
     * Gets the resource blob store for the requested resource.
     *
     * @param id Resource id to be queried for
     * @return Resource specific store for blobs
     */
    BlobStore getBranchStore(UUID id);

    /**
     * Gets resource specific store for packages used by the resource.
     *
     * @param id Resource id to be queried for
     * @return Resource specific store for packages
     */
    PackageStore getPackageStore(UUID id);

    /**
     * deleteResource and closeResource take the same resource id used by the per-resource stores
     * above.
     */
    void deleteResource(UUID id);

    List<UUID> listResources();

    void closeResource(UUID id);

    /**
     * Imports only the listed resources from the file; listResourcesIn gives the ids the file
     * holds.
     */
    void importResources(File file, List<UUID> resources);

    List<UUID> listResourcesIn(File file);
}
