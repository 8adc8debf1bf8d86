/*
 * ApiException reporting that no local snapshot exists for a resource, revision and key, all of
 * which are folded into the message.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.messages.exceptions.ApiException;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class SnapshotNotFoundException
  extends ApiException
{
  private static final long serialVersionUID = 44416103469718079L;

  public SnapshotNotFoundException(UUID resourceID, long revision, String key)
  {
    // The revision is turned into a string first, so 42 gives the text revision 42.
    this(String.format("no local snapshot exists for resource %s, revision %s, key %s.", new Object[] { resourceID, Long.toString(revision), key }));
  }

  @Preferred
  private SnapshotNotFoundException(@Message String message)
  {
    super(message);
  }
}
