/*
 * Signals a missing blob; the UUID is formatted into the message and not stored separately.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

public class BlobNotFoundException extends ApiException {
  private static final long serialVersionUID = 8907982895049806349L;

  public BlobNotFoundException(UUID blobID) {
    super(String.format("blob %s not found", blobID));
  }
}
