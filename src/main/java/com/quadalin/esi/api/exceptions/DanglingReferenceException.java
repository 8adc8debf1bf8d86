/*
 * Lists the EObject IDs that have dangling references. The IDs are copied on the way in and on the
 * way out, so callers cannot change the stored list.
 */
package com.quadalin.esi.api.exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class DanglingReferenceException extends ApiException {
  private static final long serialVersionUID = -8618372567188406676L;

  private final List<UUID> ids;

  public DanglingReferenceException(Collection<UUID> ids) {
    super(createMessage(ids));

    this.ids = new ArrayList<>(ids);
  }

  public List<UUID> getIDs() {
    return new ArrayList<>(ids);
  }

  private static String createMessage(Collection<UUID> ids) {
    // A single ID gives the singular message. Otherwise every ID gets ", " appended and the last
    // two characters are cut, so IDs a and b give "EObjects have dangling references: a, b".
    if (ids.size() == 1) {
      return String.format("EObject %s has dangling references", ids.iterator().next());
    }

    StringBuilder sb = new StringBuilder("EObjects have dangling references: ");
    for (UUID id : ids) {
      sb.append(String.format("%s, ", id));
    }
    // With an empty collection, this cut removes the ": " at the end of the prefix.
    sb.delete(sb.length() - 2, sb.length());
    return sb.toString();
  }
}
