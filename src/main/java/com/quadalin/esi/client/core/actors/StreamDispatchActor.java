/*
 * Client-side Akka actor that routes each incoming stream message to a handler found by the
 * message's exact runtime class name. The constructor validates its collaborators and fills the
 * handler map once. One shared handler takes messages that carry a stream ID and runs their work
 * on a thread pool keyed by stream ID. The establish and retry payloads, request replies,
 * failures, alive and cancel messages are handled directly inside onReceive. Messages with no
 * registered handler go to unhandled.
 */
package com.quadalin.esi.client.core.actors;

import akka.actor.Props;
import akka.actor.Status;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.common.util.KeyedThreadPoolExecutor;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.core.msg.RequestStreamReply;
import com.quadalin.esi.core.msg.stream.AliveMsg;
import com.quadalin.esi.core.msg.stream.AskMissingIndexesStreamMsg;
import com.quadalin.esi.core.msg.stream.CancelStreamMsg;
import com.quadalin.esi.core.msg.stream.CancelStreamReply;
import com.quadalin.esi.core.msg.stream.CompletedStreamMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamReply;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.core.msg.stream.EstablishStreamReply;
import com.quadalin.esi.core.msg.stream.ForceResendStreamMsg;
import com.quadalin.esi.core.msg.stream.ReestablishStreamMsg;
import com.quadalin.esi.core.msg.stream.SendStreamMsg;
import com.quadalin.esi.helper.validation.ArgumentValidator;
import com.quadalin.esi.stream.core.StreamHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Dispatches stream messages to handlers registered by message class name.
 **/
public class StreamDispatchActor
    extends UntypedAbstractActor {

  public static final String ACTOR_NAME = "ClientStreamActor";

  /**
   * Keys are fully qualified class names and lookup is exact, so a subclass of a registered
   * message type finds no handler.
   */
  private final Map<String, MessageHandler<?>> handlers;
  /**
   * Handed to the shared StreamIdMsgHandler, which submits each task under its stream ID.
   */
  private final KeyedThreadPoolExecutor<UUID> streamIdPool;

  /**
   * Akka creates the actor from these Props and passes the three arguments to the private
   * constructor.
   */
  public static Props props(final ClientStreamManager communicator,
      final StreamHandler streamHandler,
      final KeyedThreadPoolExecutor<UUID> streamIdPool) {
    return Props.create(StreamDispatchActor.class, communicator, streamHandler, streamIdPool);
  }

  private StreamDispatchActor(final ClientStreamManager communicator,
      final StreamHandler streamHandler,
      final KeyedThreadPoolExecutor<UUID> streamIdPool) {
    // Each collaborator is checked before any handler that captures it is built.
    ArgumentValidator.notNull("communicator", communicator);
    ArgumentValidator.notNull("streamHandler", streamHandler);
    ArgumentValidator.notNull("pool", streamIdPool);

    this.streamIdPool = streamIdPool;
    this.handlers = new HashMap<>();
    registerHandlers(communicator, streamHandler);
  }

  private void registerHandlers(final ClientStreamManager communicator,
      final StreamHandler streamHandler) {
    // The establish wrappers are registered apart from EstablishStreamMsg, which goes to the keyed
    // handler below. The same message therefore takes different paths depending on whether it
    // arrives wrapped.
    handlers
        .put(EstablishStreamHandler.EstablishStreamPayload.class.getName(),
            new EstablishStreamHandler(this, communicator, streamHandler));
    handlers.put(
        EstablishStreamRetryHandler.EstablishStreamRetryPayload.class.getName(),
        new EstablishStreamRetryHandler(this, communicator, streamHandler));
    handlers.put(RequestStreamReply.class.getName(), new RequestStreamReplyHandler(streamHandler));
    // Status.Failure is Akka's failure reply; its handler acts further only when the cause is a
    // StreamException.
    handlers.put(Status.Failure.class.getName(), new StreamFailureHandler(streamHandler));

    // A single instance serves every stream-ID message type listed below, so all of them share the
    // same keyed pool.
    final StreamIdMsgHandler streamIdHandler = new StreamIdMsgHandler(streamHandler, streamIdPool);
    handlers.put(CancelStreamReply.class.getName(), streamIdHandler);
    handlers.put(CompletedStreamMsg.class.getName(), streamIdHandler);
    handlers.put(CompletedStreamReply.class.getName(), streamIdHandler);
    handlers.put(EstablishStreamMsg.class.getName(), streamIdHandler);
    handlers.put(EstablishStreamReply.class.getName(), streamIdHandler);
    handlers.put(ForceResendStreamMsg.class.getName(), streamIdHandler);
    handlers.put(SendStreamMsg.class.getName(), streamIdHandler);
    handlers.put(ReestablishStreamMsg.class.getName(), streamIdHandler);
    handlers.put(AskMissingIndexesStreamMsg.class.getName(), streamIdHandler);

    // Alive and cancel messages bypass the keyed pool and reach the stream handler on the actor's
    // own thread.
    handlers.put(AliveMsg.class.getName(), new AliveMsgHandler(streamHandler));
    handlers.put(CancelStreamMsg.class.getName(), new CancelStreamMsgHandler(streamHandler));
  }

  @Override
  public void onReceive(final Object message)
      throws Throwable {
    // The raw type lets handle accept the untyped message; this relies on each class name being
    // registered with a handler for that type.
    final MessageHandler handler = handlers.get(message.getClass().getName());
    try {
      if (handler != null) {
        handler.handle(message);
      } else {
        // Akka's unhandled publishes the message to the event stream as an UnhandledMessage.
        unhandled(message);
      }
    } catch (final Throwable e) {
      // Propagating the throwable out of onReceive hands it to Akka's supervisor strategy.
      throw e;
    }
  }

}
