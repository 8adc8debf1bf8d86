/*
 * Runnable executed on the keyed pool that passes one stream-ID message to the stream handler. A
 * missing stream is only logged as a warning. Any other exception is logged and reported as that
 * stream's failure with the flag set to true, unlike the actor-thread paths, which pass false.
 */
package com.quadalin.esi.client.core.actors;

import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;

import java.util.UUID;

class StreamIdTask
    implements Runnable {

  final StreamIdMsgHandler handler;
  private final StreamIDMsg message;
  private final UUID streamId;

  StreamIdTask(final StreamIdMsgHandler handler, final StreamIDMsg message, final UUID streamId) {
    this.handler = handler;
    this.message = message;
    this.streamId = streamId;
  }

  @Override
  public void run() {
    try {
      handler.streamHandler.handle(message);
    } catch (final StreamNotAvailableException e) {
      StreamIdMsgHandler.LOG.warn(e.getMessage());
    } catch (final Exception e) {
      StreamIdMsgHandler.LOG.error(e.getMessage(), e);
      handler.streamHandler.handleFailure(streamId, e, true);
    }
  }
}
