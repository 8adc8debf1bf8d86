/*
 * Sends an establish-stream request to the server stream actor on behalf of the owning actor. That
 * actor is passed as the sender, so the server's replies come back to it. If getting the server
 * actor or sending fails, the error is logged and reported to the stream handler as a failure of
 * that stream.
 */
package com.quadalin.esi.client.core.actors;

import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.stream.core.StreamHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EstablishStreamHandler
    implements MessageHandler<EstablishStreamHandler.EstablishStreamPayload> {

  /**
   * The wrapper is a distinct class, so the dispatcher's class-name lookup routes it here rather
   * than to the keyed handler registered for EstablishStreamMsg itself.
   */
  public static class EstablishStreamPayload {

    private final EstablishStreamMsg message;

    public EstablishStreamPayload(final EstablishStreamMsg message) {
      this.message = message;
    }

  }

  private static final Logger LOG = LoggerFactory.getLogger(EstablishStreamHandler.class);
  private final UntypedAbstractActor actor;
  private final ClientStreamManager communicator;
  private final StreamHandler streamHandler;

  public EstablishStreamHandler(final UntypedAbstractActor actor,
      final ClientStreamManager communicator,
      final StreamHandler streamHandler) {
    this.actor = actor;
    this.communicator = communicator;
    this.streamHandler = streamHandler;
  }

  @Override
  public void handle(final EstablishStreamPayload value)
      throws Exception {
    final EstablishStreamMsg message = value.message;
    try {
      communicator.getServerStreamActor().tell(message, actor.getSelf());

    } catch (final Exception e) {
      LOG.error(e.getMessage(), e);
      // The stream ID comes from the wrapped message, so the failure is tied to the stream that
      // could not be established.
      streamHandler.handleFailure(message.getStreamId(), e, false);
    }
  }

}
