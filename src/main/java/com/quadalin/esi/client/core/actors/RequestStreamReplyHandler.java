/*
 * Treats every RequestStreamReply as a failure: it logs the exception the reply carries and
 * reports it to the stream handler for the reply's stream ID.
 */
package com.quadalin.esi.client.core.actors;

import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.RequestStreamReply;
import com.quadalin.esi.stream.core.StreamHandler;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestStreamReplyHandler
    implements MessageHandler<RequestStreamReply> {

  private static final Logger LOG = LoggerFactory.getLogger(RequestStreamReplyHandler.class);

  private final StreamHandler streamHandler;

  public RequestStreamReplyHandler(final StreamHandler streamHandler) {
    this.streamHandler = streamHandler;
  }

  @Override
  public void handle(final RequestStreamReply message)
      throws Exception {
    final UUID streamID = message.getStreamID();
    final Exception exception = message.getException();
    // The exception's message is read without a check, so this handler requires a reply that
    // carries an exception.
    LOG.error(exception.getMessage(), exception);
    streamHandler.handleFailure(streamID, exception, false);
  }
}
