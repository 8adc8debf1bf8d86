/*
 * Signals that a blob's stream has ended; the blob UUID goes into the message.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

public class EndBlobStreamException extends ApiException {

  private static final long serialVersionUID = 8907982895049806349L;

  public EndBlobStreamException(UUID blobID) {
    super(String.format("blob %s is end", blobID));
  }
}
