package com.quadalin.esi.api;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Changes Commander mode to restore mode.
 *
 * In restore mode you can get the resource per its ID and revision other than the resource.
 *
 * For each call to a publicly accessible method (not included in a super class) commander will make
 * a new snapshot of the current resource, in which modifications of the objects of the resources will take place (in commander memory only).
 *
 * 
 */
public interface RestoreContext extends ModeContext {

    /**
     * Restores EsiObjects from older revision of the resource it originated to the current workspace.
     * Overwrites any existing local changes on EsiObjects preserving resource's uncommitted changes and locks state.
     *
     * @param eobjectIDs
     * @param revision
     * @return Each next result matches the order of provided list of restored objects, excluding those objects that aren't in resource yet.
     */
    public List<RestoredObject> restoreObjects( Collection<UUID> eobjectIDs, long revision );

    /**
     * Commit the changes that were done for this resource. Resource that entered restore mode must be in single resource editing mode.
     * <p/>
     * If there are depended resources that are newer in server that are its depended resource this method will fail.
     * @param versionComment The comment for this version.
     */
    public void commit( String versionComment );

    /**
     * Leaves restore mode. MergeContext overrides this to leave merge mode without making any
     * changes on the server.
     */
    public void abort();

}
