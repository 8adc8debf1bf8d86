package com.quadalin.esi.api;

import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.info.IdAndRev;

import java.util.List;

/**
 * Commander will be switch to merge mode using {@link EsiResource#enterMergeMode(long, com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm, boolean)
 * } method on valid resource.
 * <p/>
 * In merge mode you can get to know the common ancestor that has been found by the server and modify it if it is unsatisfactory. Common
 * ancestor is the state of the resource that is the starting point for comparisons that are made during advanced merge.
 * <p/>
 * For each call to a publicly accessible method (not included in a super class) commander will make
 * a new snapshot of the current resource, in which modifications of the objects of the resources will take place (in commander memory only).
 */
public interface MergeContext extends RestoreContext {

    /**
     * Returns algorithm used for merge mode.
     * @return
     */
    public CommonAncestorFindingAlgorithm getCommonAncestorAlgorithm();

    /**
     * Returns not null id of found common revision during merge mode or if any was not found.
     * @return
     */
    public IdAndRev getCommonAncestor();

    /**
     * Alternatives to getCommonAncestor. Pass one of these to selectCommonAncestor to change the
     * ancestor used for the merge.
     */
    public List<IdAndRev> getPossibleCommonAncestors();

    /**
     * The selected ancestor becomes the starting point for the merge comparisons. reset() goes
     * back to the state at the moment merge mode was entered.
     */
    public void selectCommonAncestor( IdAndRev selection );

    /**
     * Resets the resource to the state which it was in the moment of entering the merge mode. All modifications made on resource in merge mode are
     * lost.
     */
    public void reset();

    /**
     * Commit the changes that were done for this resource. Resource that entered restore mode must be in single resource editing mode.
     * <p/>
     * If there are depended resources that are newer in server that are its depended resource this method will fail.
     *
     * @param versionComment The comment for this version.
     */
    @Override
    public void commit( String versionComment );

    /**
     * Exits from merge mode without making any changes on server.
     */
    @Override
    public void abort();

}
