package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.helper.util.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Signals that role ID cannot be found in the system.
 */
public class RoleNotFoundException extends ApiException {
  private static final long serialVersionUID = 3203745308322492580L;

  private final List<UUID> ids;

  public RoleNotFoundException(UUID id) {
    // The singleton list is copied into a mutable ArrayList by the collection constructor.
    this(Collections.singletonList(id));
  }

  public RoleNotFoundException(Collection<UUID> ids) {
    super(createMessage(ids));

    this.ids = new ArrayList<>(ids);
  }

  private static String createMessage(Collection<UUID> ids) {
    // A single ID gets "Unknown role: <id>". Any other size goes to StringHelper.join with the "Unknown roles: "
    // prefix and ", " as arguments.
    if (ids.size() == 1) {
      return String.format("Unknown role: %s", ids.iterator().next());
    }
    return StringHelper.join("Unknown roles: ", ids, ", ");
  }

  public List<UUID> getIDs() {
    return new ArrayList<>(ids);
  }
}
