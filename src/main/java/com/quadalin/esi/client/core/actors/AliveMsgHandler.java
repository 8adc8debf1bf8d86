/*
 * Passes each alive message to the stream handler. A StreamNotAvailableException is logged as a
 * warning and swallowed, so a missing stream does not fail the dispatching actor.
 */
package com.quadalin.esi.client.core.actors;

import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.stream.AliveMsg;
import com.quadalin.esi.stream.core.StreamHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliveMsgHandler
    implements MessageHandler<AliveMsg> {

  private static final Logger LOG = LoggerFactory.getLogger(AliveMsgHandler.class);
  private final StreamHandler streamHandler;

  public AliveMsgHandler(final StreamHandler streamHandler) {
    this.streamHandler = streamHandler;
  }

  @Override
  public void handle(final AliveMsg message)
      throws Exception {
    // Only StreamNotAvailableException is caught here; any other exception thrown by the stream
    // handler propagates to the caller.
    try {
      streamHandler.handle(message);
    } catch (final StreamNotAvailableException e) {
      LOG.warn(e.getMessage());
    }
  }
}
