/*
 * Signals that a branch may not be deleted from a resource.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

public class BranchDeletionNotAllowedException extends ApiException {
  private static final long serialVersionUID = -2669028224463719137L;

  public BranchDeletionNotAllowedException(String message) {
    super(message);
  }

  public BranchDeletionNotAllowedException(UUID resourceID, UUID branchID) {
    // The branch ID fills the first %s and the resource ID the second, the reverse of the
    // parameter order.
    super(String.format("branch %s is not allowed to delete from resource %s", branchID, resourceID));
  }
}
