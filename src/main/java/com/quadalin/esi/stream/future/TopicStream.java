/*
 * Pairs a stream id with its receiver. cancel goes through the registry, which sends the cancel
 * notice and removes the stream, while the state queries and the wait all read the receiver.
 */
package com.quadalin.esi.stream.future;

import com.quadalin.esi.stream.core.StreamRegistry;

import java.util.UUID;

/**
 * Handle of an open topic stream; its state is the receiver's.
 */
public class TopicStream {

  private final StreamRegistry registry;
  private final UUID streamId;
  private final TopicReceiver receiver;

  public TopicStream(StreamRegistry registry, UUID streamId, TopicReceiver receiver) {
    this.registry = registry;
    this.streamId = streamId;
    this.receiver = receiver;
  }

  /**
   * The target is the receiver object passed in when the stream was opened.
   */
  public Object getTarget() {
    return receiver;
  }

  public void cancel() {
    registry.cancel(streamId);
  }

  public boolean isCancelled() {
    return receiver.isCancelled();
  }

  public Exception getException() {
    return receiver.getException();
  }

  public boolean isCompleted() {
    return receiver.isCompleted();
  }

  public void waitUntilDone() {
    receiver.waitUntilDone();
  }

  public String getDescription() {
    return receiver.getDescription();
  }
}
