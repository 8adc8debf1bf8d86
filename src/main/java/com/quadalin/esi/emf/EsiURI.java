package com.quadalin.esi.emf;

import com.quadalin.esi.common.ResBranchRev;

import java.util.UUID;

import org.eclipse.emf.common.util.URI;

/**
 * Helper class that is used to validate the structure of URI-s used by ESI. Utility methods are provided to extract
 * various details encoded in the URI.
 * <p>
 * URIs have the following structure:
 *
 * <pre>
 * uri = "esi" ":" ["//" authority] "/R" resource "/B" branch-id "/C" revision
 *
 * resource    = "[0-9a-f-]+"
 * branch-id   = "[0-9a-f-]+"
 * revision    = <long value>
 * </pre>
 */
public class EsiURI
{
  /**
   * Reads the first path segment, which must start with 'R'; the rest goes to UUID.fromString, so
   * a malformed id fails with IllegalArgumentException.
   */
  public static UUID getResourceID(URI i_uri)

  {
    // An empty segment makes charAt(0) throw StringIndexOutOfBoundsException before the prefix
    // check.
    String resourceString = i_uri.segment(0);
    try
    {
      if (resourceString.charAt(0) != 'R')
      {
        throw new RuntimeException("URI not valid: 'R' prefix missing from resource segment; " + i_uri);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    return UUID.fromString(resourceString.substring(1));
  }

  public static UUID getBranchID(URI i_uri)

  {
    String branchString = i_uri.segment(1);
    try
    {
      if (branchString.charAt(0) != 'B')
      {
        throw new RuntimeException("URI not valid: 'B' prefix missing from branch segment; " + i_uri);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    return UUID.fromString(branchString.substring(1));
  }

  /**
   * The third segment must start with 'C'. For example, "C5" gives 5 and "C-1" (written for branch
   * URIs) gives -1. Other text throws NumberFormatException.
   */
  public static long getRevision(URI i_uri)

  {
    String revisionString = i_uri.segment(2);
    try
    {
      if (revisionString.charAt(0) != 'C')
      {
        throw new RuntimeException("URI not valid: 'C' prefix missing from revision/commit segment; " + i_uri);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    return Long.parseLong(revisionString.substring(1));
  }

  /**
   * Segments are checked in resource, branch, revision order. The first malformed one throws.
   */
  public static ResBranchRev getResBranchRev(URI i_uri)

  {
    UUID resourceUuid = getResourceID(i_uri);
    UUID branchUuid = getBranchID(i_uri);
    long revision = getRevision(i_uri);
    return new ResBranchRev(resourceUuid, branchUuid, revision);
  }
}
