/*
 * ApiException that lists unknown role ids. The ids are copied into a list kept for getIds, and
 * the message text is derived from them.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.util.StringHelper;
import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class RoleNotFoundException extends ApiException {

  private static final long serialVersionUID = 3203745308322492580L;

  @Argument
  private final List<UUID> ids;

  public RoleNotFoundException(final UUID id) {
    this(Collections.singletonList(id));
  }

  @Preferred
  public RoleNotFoundException(final Collection<UUID> ids) {
    // createMessage is static because it runs before super returns, when the instance fields are
    // not yet set.
    super(createMessage(ids));
    this.ids = new ArrayList<UUID>(ids);
  }

  private static String createMessage(final Collection<UUID> ids) {
    // A single id gives "Unknown role: id."; any other size is joined by StringHelper.
    if (ids.size() == 1) {
      final UUID id = ids.iterator().next();
      return String.format("Unknown role: %s.", id);
    }
    return StringHelper.join("Unknown roles: ", ids, ", ");
  }

  public List<UUID> getIds() {
    return new ArrayList<UUID>(ids);
  }
}
