/*
 * Builds ESI URIs of the form esi:[//cluster]/R<resource>/B<branch>/C<commit> from a resource id,
 * a branch id and a commit number. The convenience methods fill in the branch and commit for
 * common cases and all go through createUri. createUri passes no cluster name, so URIs made
 * through this class never carry the authority part.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.UriFactory;
import com.quadalin.esi.api.constants.BranchConstants;

import java.util.UUID;

import org.eclipse.emf.common.util.URI;

public final class EsiUriFactory implements UriFactory
{
  @Override
  public URI createUriForNewResource()
  {
    return createTrunkUri(UUID.randomUUID());
  }

  public URI createTrunkUri(UUID i_resourceId)
  {
    // Trunk URIs always point at commit 0.
    return createUri(i_resourceId, BranchConstants.TRUNK, 0);
  }

  @Override
  public URI createUriForRevision(UUID i_resourceId, long i_revisionId)
  {
    return createUri(i_resourceId, BranchConstants.UNSPECIFIED, i_revisionId);
  }

  @Override
  public URI createUriForBranch(UUID i_resourceId, UUID i_branchId)
  {
    // Branch URIs carry commit -1, so the path ends in /C-1.
    return createUri(i_resourceId, i_branchId, -1);
  }

  @Override
  public URI createUri(UUID i_resourceUUID, UUID i_branchUUID, long i_commit)
  {
    return buildUri(null, i_resourceUUID, i_branchUUID, i_commit);
  }

  /**
   * @param i_clusterName - the name of the cluster, may be null
   */
  private URI buildUri(String i_clusterName, UUID i_resourceUUID, UUID i_branchUUID, long i_commit)
  {
    StringBuilder sb = new StringBuilder();
    try
    {
      sb.append("esi");
      sb.append(':');

      if (i_clusterName != null)
      {
        // A slash in the cluster name would end the authority early and shift the path segments,
        // so it is rejected.
        if (i_clusterName.indexOf('/') != -1)
        {
          throw new IllegalArgumentException("illegal clusterName '" + i_clusterName
                                             + "': contains forward slash '/'");
        }
        sb.append("//");
        sb.append(i_clusterName);
      }

      // Example: resource id r, branch id b and commit 5 with no cluster name give esi:/Rr/Bb/C5.
      sb.append("/R");
      sb.append(i_resourceUUID.toString());
      sb.append("/B");
      sb.append(i_branchUUID.toString());
      sb.append("/C");
      sb.append(Long.toString(i_commit));
    }
    catch (IllegalArgumentException e)
    {
      throw e;
    }

    return URI.createURI(sb.toString());
  }
}
