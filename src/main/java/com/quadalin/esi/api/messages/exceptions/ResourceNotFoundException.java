/*
 * ApiException reporting one or more missing resource ids. The public constructors build the text,
 * the collection form through createMessage, and pass it to the private @Preferred constructor.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.Collection;
import java.util.UUID;

/**
 * This exception can be thrown when user wants to work on a non-existing resource.
 * 
 */
public class ResourceNotFoundException extends ApiException {

  private static final long serialVersionUID = 8203984924251294057L;

  public ResourceNotFoundException(final UUID resource) {
    this(String.format("Resource %s not found.", resource));
  }

  public ResourceNotFoundException(final Collection<UUID> resources) {
    this(createMessage(resources));
  }

  @Preferred
  private ResourceNotFoundException(final @Message String message) {
    super(message);
  }

  private static String createMessage(final Collection<UUID> resources) {
    // One id yields the same wording as the single-UUID constructor. A null collection fails here
    // on size().
    if (resources.size() == 1) {
      final UUID resource = resources.iterator().next();
      return String.format("Resource %s not found.", resource);
    }

    // For ids a and b this builds "Resources not found: a, b, " and then removes the last two
    // characters, giving "Resources not found: a, b". An empty collection ends as "Resources not
    // found".
    final StringBuilder sb = new StringBuilder("Resources not found: ");
    for (final UUID resource : resources) {
      sb.append(String.format("%s, ", resource));
    }
    // drop the trailing separator
    sb.delete(sb.length() - 2, sb.length());
    return sb.toString();
  }
}
