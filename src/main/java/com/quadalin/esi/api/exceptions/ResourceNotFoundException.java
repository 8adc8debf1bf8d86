/*
 * Reports one or more missing resources; only the message holds the IDs, which are not stored in a
 * field.
 */
package com.quadalin.esi.api.exceptions;

import java.util.Collection;
import java.util.UUID;

public class ResourceNotFoundException extends ApiException {
  private static final long serialVersionUID = 8203984924251294057L;

  public ResourceNotFoundException(UUID resourceID) {
    super(String.format("Resource %s not found", resourceID));
  }

  public ResourceNotFoundException(Collection<UUID> resourceIDs) {
    super(createMessage(resourceIDs));
  }

  private static String createMessage(Collection<UUID> resourceIDs) {
    if (resourceIDs.size() == 1) {
      return String.format("Resource %s not found", resourceIDs.iterator().next());
    }

    // Each ID gets ", " appended and the last two characters are removed, so IDs r1 and r2 give
    // "Resources not found: r1, r2".
    StringBuilder sb = new StringBuilder("Resources not found: ");
    for (UUID resourceID : resourceIDs) {
      sb.append(String.format("%s, ", resourceID));
    }
    sb.delete(sb.length() - 2, sb.length());
    return sb.toString();
  }
}
