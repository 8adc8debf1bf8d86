/*
 * The session operations StreamRegistry relies on: it reads the session id for every message it
 * builds and sends stream messages through send. It opens each new stream through
 * establishResponseStream or establishTopicStream, and a failure there makes the registry drop the
 * stream again.
 */
package com.quadalin.esi.stream.core;

import akka.actor.ActorRef;

import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;
import com.quadalin.esi.stream.future.TopicReceiver;

import java.util.UUID;

/**
 * The session side a stream registry talks through.
 */
public interface StreamConnection {

  ActorRef getServerStreamActor() throws ClosedSessionException;

  UUID getSessionId();

  void send(StreamIDMsg requestMsg) throws Exception;

  void establishResponseStream(EstablishStreamMsg message, ResponseListener listener) throws Exception;

  void establishTopicStream(EstablishStreamMsg message, TopicReceiver receiver) throws Exception;

  void checkSessionOpen() throws ClosedSessionException;
}
