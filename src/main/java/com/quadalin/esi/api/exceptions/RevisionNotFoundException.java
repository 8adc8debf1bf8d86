/*
 * Signals a missing revision of a resource; the revision number fills %d and the resource ID fills
 * %s.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

public class RevisionNotFoundException extends ApiException {
  private static final long serialVersionUID = -4839600079041067762L;

  public RevisionNotFoundException(UUID resourceID, long revision) {
    super(String.format("revision %d not found in resource %s", revision, resourceID));
  }
}
