package com.quadalin.esi.stream.internal;

import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.stream.core.StreamRegistry;
import com.quadalin.esi.stream.future.SenderFuture;
import com.quadalin.esi.stream.future.TopicReceiver;
import com.quadalin.esi.stream.future.TopicStream;

import java.util.concurrent.CancellationException;

/**
 * Opens the streams of one session. It owns the session's stream registry and hands it to the
 * stream manager.
 */
public class StreamService {

  private final StreamRegistry registry = new StreamRegistry();

  public StreamService(ClientStreamManager manager) {
    manager.setStreamRegistry(registry);
  }

  /**
   * Opens a receiving stream and returns at once.
   */
  public TopicStream openStream(String topic, Object key, TopicReceiver receiver) throws Exception {
    return registry.openTopicStream(topic, key, receiver);
  }

  /**
   * Receives a whole stream; returns when the receiver completed, throws its failure otherwise.
   */
  public void receive(String topic, Object key, TopicReceiver receiver) throws Exception {
    openStream(topic, key, receiver).waitUntilDone();
    rethrow(receiver.getException(), receiver.isCancelled(), receiver.getDescription());
  }

  /**
   * Sends a whole stream; returns when the server took it, throws the failure otherwise.
   */
  public void send(String topic, Object key, SenderFuture sender) throws Exception {
    registry.openSendStream(topic, key, sender);
    sender.waitUntilDone();
    rethrow(sender.getException(), sender.isCancelled(), sender.getDescription());
  }

  private static void rethrow(Exception failure, boolean cancelled, String description) throws Exception {
    if (failure != null) {
      throw failure;
    }
    if (cancelled) {
      throw new CancellationException("cancelled: " + description);
    }
  }
}
