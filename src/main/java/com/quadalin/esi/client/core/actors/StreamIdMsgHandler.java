/*
 * Moves processing of stream-ID messages off the actor thread. Each message is wrapped in a
 * StreamIdTask and submitted to the keyed pool under the message's stream ID. The logger and
 * stream handler have package visibility because StreamIdTask reads them through this handler.
 */
package com.quadalin.esi.client.core.actors;

import com.quadalin.esi.common.util.KeyedThreadPoolExecutor;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;
import com.quadalin.esi.stream.core.StreamHandler;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StreamIdMsgHandler
    implements MessageHandler<StreamIDMsg> {

  static final Logger LOG = LoggerFactory.getLogger(StreamIdMsgHandler.class);
  final StreamHandler streamHandler;
  private final KeyedThreadPoolExecutor<UUID> pool;

  public StreamIdMsgHandler(final StreamHandler streamHandler, final KeyedThreadPoolExecutor<UUID> pool) {
    this.streamHandler = streamHandler;
    this.pool = pool;
  }

  @Override
  public void handle(final StreamIDMsg message)
      throws Exception {
    final UUID streamId = message.getStreamId();
    // The stream ID serves both as the pool key and as the ID the task reports on failure.
    pool.executeKeyed(streamId, new StreamIdTask(this, message, streamId));
  }
}
