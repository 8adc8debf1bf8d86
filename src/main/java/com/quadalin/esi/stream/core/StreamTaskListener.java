package com.quadalin.esi.stream.core;

import java.util.UUID;

/**
 * Told when a stream starts and when it ends, whatever the outcome.
 */
public interface StreamTaskListener {

  void taskStarted(UUID destinationId, UUID streamId, CancellationPolicy cancellationPolicy);

  void taskFinished(UUID destinationId, UUID streamId, CancellationPolicy cancellationPolicy);
}
