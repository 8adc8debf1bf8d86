/*
 * Signals a locked resource, with a message built from free text, a resource ID, or a resource ID
 * and a branch ID.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

public class ResourceLockedException extends ApiException {
  private static final long serialVersionUID = 2031886246782948376L;

  public ResourceLockedException(String message) {
    super(message);
  }

  public ResourceLockedException(UUID resourceID) {
    super(String.format("Resource %s is locked", resourceID));
  }

  public ResourceLockedException(UUID resourceID, UUID branchID) {
    super(String.format("Resource %s, at branch %s is locked", resourceID, branchID));
  }

  public ResourceLockedException(String message, UUID resourceID, UUID branchID) {
    // String.valueOf turns a null message into the text "null". For example, message "busy" with
    // IDs r and b gives "busy [resource: r, branch: b]".
    super(new StringBuilder(String.valueOf(message))
            .append(" [resource: ")
            .append(resourceID)
            .append(", branch: ").append(branchID)
            .append("]")
            .toString());
  }
}
