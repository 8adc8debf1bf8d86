/*
 * Reports one or more missing EObject IDs; the ID list is copied both on the way in and on the way
 * out.
 */
package com.quadalin.esi.api.exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class EObjectNotFoundException extends ApiException {
  private static final long serialVersionUID = -3070249178850071850L;

  private final List<UUID> ids;

  /**
   * Builds the same message that createMessage gives for a one-element collection.
   */
  public EObjectNotFoundException(UUID id) {
    super(String.format("EObject %s not found", id));

    ids = new ArrayList<>();
    ids.add(id);
  }

  public EObjectNotFoundException(Collection<UUID> ids) {
    super(createMessage(ids));

    this.ids = new ArrayList<>(ids);
  }

  private static String createMessage(Collection<UUID> ids) {
    if (ids.size() == 1) {
      return String.format("EObject %s not found", ids.iterator().next());
    }

    // Each ID gets ", " appended and the final separator is then deleted, so IDs a and b yield
    // "EObjects not found: a, b".
    StringBuilder sb = new StringBuilder("EObjects not found: ");
    for (UUID id : ids) {
      sb.append(String.format("%s, ", id));
    }
    sb.delete(sb.length() - 2, sb.length());
    return sb.toString();
  }

  public List<UUID> getIDs() {
    return new ArrayList<>(ids);
  }
}
