/*
 * Signals a missing branch; the message puts the branch ID first and the resource ID second, the
 * reverse of the parameter order.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

public class BranchNotFoundException extends ApiException {
  private static final long serialVersionUID = -952292524167331524L;

  public BranchNotFoundException(UUID resourceID, UUID branchID) {
    super(String.format("branch %s not found in resource %s", branchID, resourceID));
  }
}
