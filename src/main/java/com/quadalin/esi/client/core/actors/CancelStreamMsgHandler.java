/*
 * Passes cancel-stream messages to the stream handler. When the handler reports the stream is not
 * available, the exception is logged and dropped; other exceptions still propagate to the caller.
 */
package com.quadalin.esi.client.core.actors;

import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.stream.CancelStreamMsg;
import com.quadalin.esi.stream.core.StreamHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CancelStreamMsgHandler
    implements MessageHandler<CancelStreamMsg> {

  private static final Logger LOG = LoggerFactory.getLogger(CancelStreamMsgHandler.class);

  private final StreamHandler streamHandler;

  public CancelStreamMsgHandler(final StreamHandler streamHandler) {
    this.streamHandler = streamHandler;
  }

  @Override
  public void handle(final CancelStreamMsg message)
      throws Exception {
    try {
      streamHandler.handle(message);
    } catch (final StreamNotAvailableException e) {
      LOG.warn(e.getMessage());
    }
  }
}
