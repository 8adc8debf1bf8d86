/*
 * Retry path for establishing a stream. It resends the wrapped EstablishStreamMsg to the server
 * stream actor with the owning actor as sender. Any exception is logged and reported to the stream
 * handler as that stream's failure.
 */
package com.quadalin.esi.client.core.actors;

import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.stream.core.StreamHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EstablishStreamRetryHandler
    implements MessageHandler<EstablishStreamRetryHandler.EstablishStreamRetryPayload> {

  /**
   * A separate wrapper class gives retries their own dispatch key in StreamDispatchActor. The
   * handling is the same as EstablishStreamHandler.
   */
  public static class EstablishStreamRetryPayload {

    private final EstablishStreamMsg message;

    public EstablishStreamRetryPayload(final EstablishStreamMsg message) {
      this.message = message;
    }

  }

  private static final Logger LOG = LoggerFactory.getLogger(EstablishStreamRetryHandler.class);
  private final UntypedAbstractActor actor;
  private final ClientStreamManager communicator;
  private final StreamHandler streamHandler;

  public EstablishStreamRetryHandler(final UntypedAbstractActor actor,
      final ClientStreamManager communicator,
      final StreamHandler streamHandler) {
    this.actor = actor;
    this.communicator = communicator;
    this.streamHandler = streamHandler;
  }

  @Override
  public void handle(final EstablishStreamRetryPayload value)
      throws Exception {
    final EstablishStreamMsg message = value.message;
    try {
      communicator.getServerStreamActor().tell(message, actor.getSelf());

    } catch (final Exception e) {
      LOG.error(e.getMessage(), e);
      // The flag is false here, as on the other actor-thread failure paths; StreamIdTask passes
      // true.
      streamHandler.handleFailure(message.getStreamId(), e, false);
    }
  }
}
