/*
 * Gathers per-blob failures into one throwable. Callers put exceptions by blob ID, test for one
 * with contains, and read them all back through a read-only map view.
 */
package com.quadalin.esi.api.exceptions;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects the exceptions of several blobs, keyed by blob ID.
 */
public class BlobsException extends ApiException {
  private static final long serialVersionUID = 1916307480633404511L;

  /**
   * The concurrent map lets several threads put at once. A second put for the same ID replaces the
   * earlier exception, and the map rejects null keys and values.
   */
  private Map<UUID, RuntimeException> exceptions = new ConcurrentHashMap<>();

  public BlobsException() {
    super("Blobs Exception");
  }

  public boolean contains(UUID id) {
    return exceptions.containsKey(id);
  }

  public void put(UUID id, RuntimeException ex) {
    exceptions.put(id, ex);
  }

  public Map<UUID, RuntimeException> getExceptions() {
    // This is a view, not a copy, so puts made later show through it.
    return Collections.unmodifiableMap(exceptions);
  }

  @Override
  public String toString() {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("BlobsException\n");

    for (UUID id : exceptions.keySet()) {
      // Uses getMessage of each stored exception, so an exception without a message prints as
      // null.
      stringBuffer.append("Blob ID : ").append(id).append(" ,Exception : ").append(exceptions.get(id).getMessage()).append("\n");
    }

    stringBuffer.append("The number of exceptions : ").append(exceptions.size()).append("\n");
    return stringBuffer.toString();
  }
}
