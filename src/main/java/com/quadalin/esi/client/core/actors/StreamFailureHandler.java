/*
 * Handles Akka Status.Failure messages. The cause is always logged. When the cause is a
 * StreamException, its stream ID is used to report the failure to the stream handler; other causes
 * are only logged.
 */
package com.quadalin.esi.client.core.actors;

import akka.actor.Status;

import com.quadalin.esi.api.messages.exceptions.StreamException;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.stream.core.StreamHandler;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamFailureHandler
    implements MessageHandler<Status.Failure> {

  private static final Logger LOG = LoggerFactory.getLogger(StreamFailureHandler.class);

  private final StreamHandler streamHandler;

  public StreamFailureHandler(final StreamHandler streamHandler) {
    this.streamHandler = streamHandler;
  }

  @Override
  public void handle(final Status.Failure failure)
      throws Exception {
    LOG.error(failure.cause().getMessage(), failure.cause());
    // A cause that is not a StreamException carries no stream ID, so no stream can be marked as
    // failed.
    if (failure.cause() instanceof StreamException) {
      final StreamException streamException = (StreamException) failure.cause();
      final UUID streamID = streamException.getStreamID();
      streamHandler.handleFailure(streamID, streamException, false);
    }
  }
}
