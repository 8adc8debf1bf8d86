package com.quadalin.esi.client.core.session;

import java.util.UUID;

/**
 * Resource not found exception.
 */
public class ResourceNotFoundException extends RuntimeException {

  private static final long serialVersionUID = 575982313507238599L;

  private final UUID resourceId;

  /**
   * Constructor.
   *
   * @param acquired the resource id
   */
  public ResourceNotFoundException(UUID acquired) {
    // No message is set. Callers read the missing id through getResourceId.
    this.resourceId = acquired;
  }

  public UUID getResourceId() {
    return resourceId;
  }

}
