/*
 * Tracks the open streams of one session in a map from stream id to an entry, a Receive for topic
 * streams or a Send for outgoing ones, and routes each incoming stream message to its entry by id.
 * Opening a stream registers the entry and tells the listeners before the establish message goes
 * out, so the first reply already finds it. end removes the entry and tells the listeners once.
 * setConnection must be called before any stream is opened, since every message takes its session
 * id from the connection.
 */
package com.quadalin.esi.stream.core;

import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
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
import com.quadalin.esi.core.msg.stream.StreamIDMsg;
import com.quadalin.esi.stream.future.SenderFuture;
import com.quadalin.esi.stream.future.StreamCaller;
import com.quadalin.esi.stream.future.TopicReceiver;
import com.quadalin.esi.stream.future.TopicStream;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The open streams of one session.
 * <p>
 * Receiving (requestReceive = true): the client sends EstablishStreamMsg; the server answers
 * EstablishStreamReply(info, totalIndex), then SendStreamMsg(index, chunk) for index 1..totalIndex,
 * then CompletedStreamMsg. The client answers CompletedStreamReply(missing indexes) until nothing is
 * missing, then CompletedStreamReply(null end result).
 * <p>
 * Sending (requestReceive = false): the client sends EstablishStreamMsg with the total index; on
 * EstablishStreamReply(info) it sends every chunk and CompletedStreamMsg. The server answers
 * CompletedStreamReply(missing indexes), which are sent again, or CompletedStreamReply(end result).
 * ForceResendStreamMsg asks for chunks again, CancelStreamMsg ends a stream from either side.
 */
public class StreamRegistry implements StreamHandler {

  private static final Logger LOG = LoggerFactory.getLogger(StreamRegistry.class);

  /**
   * Open streams by id; an id missing here means the stream ended or never existed, which handle
   * reports as StreamNotAvailableException.
   */
  private final Map<UUID, Entry> streams = new ConcurrentHashMap<>();
  private final List<StreamTaskListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Volatile so a connection set on one thread is seen by threads that later open streams or
   * handle messages.
   */
  private volatile StreamConnection connection;

  public void setConnection(StreamConnection connection) {
    this.connection = connection;
  }

  public void addTaskListener(StreamTaskListener listener) {
    listeners.add(listener);
  }

  /**
   * Only receiving streams carry REESTABLISH, so this lists the topic streams; the list is a copy
   * taken at call time.
   */
  public Collection<UUID> getTopicStreamIds() {
    List<UUID> ids = new ArrayList<>();
    for (Entry e : streams.values()) {
      if (e.policy == CancellationPolicy.REESTABLISH) {
        ids.add(e.id);
      }
    }
    return ids;
  }

  /**
   * This client opens no server-initiated streams.
   */
  public Collection<UUID> getSubscriptionIds() {
    return Collections.emptyList();
  }

  public TopicStream openTopicStream(String topic, Object key, TopicReceiver receiver) throws Exception {
    Receive entry = new Receive(topic, key, receiver);
    // The caller is set before the stream is registered and established, so the receiver can ask
    // for chunks as soon as they arrive.
    receiver.setCaller(entry);
    start(entry);
    try {
      connection.establishTopicStream(entry.establishMsg(), receiver);
    } catch (Exception e) {
      end(entry);
      throw e;
    }
    return new TopicStream(this, entry.id, receiver);
  }

  public void openSendStream(String topic, Object key, SenderFuture sender) throws Exception {
    Send entry = new Send(topic, key, sender);
    start(entry);
    try {
      connection.establishResponseStream(entry.establishMsg(), sender);
    } catch (Exception e) {
      end(entry);
      throw e;
    }
  }

  public void reestablish(UUID streamId) throws StreamNotAvailableException {
    Entry e = get(streamId);
    try {
      // Sends the current total: a Receive still reports 0 before its first EstablishStreamReply,
      // while a Send reports its fixed chunk count.
      connection.send(new ReestablishStreamMsg(sid(), e.id, e.topic, e.key, e.totalIndex(), e.policy == CancellationPolicy.REESTABLISH));
    } catch (Exception x) {
      // A send failure fails and ends the stream locally; notifyRemote is false, so no cancel
      // message is attempted.
      handleFailure(streamId, x, false);
    }
  }

  /**
   * Ends the stream at once and tells the server; no-op for a stream that already ended.
   */
  public void cancel(UUID streamId) {
    Entry e = streams.get(streamId);
    if (e == null) {
      return;
    }
    // The server is told first and the future is cancelled before end, so waiters wake to a
    // cancelled state.
    tell(new CancelStreamMsg(sid(), streamId, null, false));
    e.cancelFuture();
    end(e);
  }

  @Override
  public void handle(StreamIDMsg msg) throws Exception {
    Entry e = streams.get(msg.getStreamId());
    // A late CancelStreamReply is expected after this side cancelled and removed the stream, so it
    // is dropped rather than reported.
    if (msg instanceof CancelStreamReply && e == null) {
      return;
    }
    if (e == null) {
      throw new StreamNotAvailableException(msg.getSessionId(), msg.getStreamId());
    }
    if (msg instanceof CancelStreamMsg) {
      CancelStreamMsg cancel = (CancelStreamMsg) msg;
      if (cancel.isNeedReply()) {
        tell(new CancelStreamReply(sid(), e.id));
      }
      // Without a cause from the server, the receiver or sender fails with a
      // StreamNotAvailableException naming this stream.
      Exception cause = cancel.getException() != null ? cancel.getException()
          : new StreamNotAvailableException(sid(), e.id, "stream " + e.id + " was cancelled by the server");
      e.fail(cause);
      end(e);
    } else if (msg instanceof ReestablishStreamMsg) {
      // A server request to re-establish is answered with this side's ReestablishStreamMsg
      // carrying the stream's current state.
      reestablish(e.id);
    } else if (!(msg instanceof AliveMsg || msg instanceof CancelStreamReply)) {
      e.on(msg);
    }
  }

  @Override
  public void handleFailure(UUID streamId, Exception cause, boolean notifyRemote) {
    Entry e = streams.get(streamId);
    if (e == null) {
      return;
    }
    if (notifyRemote) {
      // The cause stays local; it need not be serializable.
      tell(new CancelStreamMsg(sid(), streamId, null, false));
    }
    // fail hands the cause to the receiver or sender, and end then drops the entry, so a second
    // failure for the same id returns at the null check.
    e.fail(cause);
    end(e);
  }

  private Entry get(UUID streamId) throws StreamNotAvailableException {
    Entry e = streams.get(streamId);
    if (e == null) {
      throw new StreamNotAvailableException(sid(), streamId);
    }
    return e;
  }

  private UUID sid() {
    return connection.getSessionId();
  }

  private void start(Entry e) {
    // Registered first, so a message arriving while the listeners run already finds the entry.
    streams.put(e.id, e);
    for (StreamTaskListener l : listeners) {
      l.taskStarted(sid(), e.id, e.policy);
    }
  }

  /**
   * Messages of a stream must be sent before it ends: the client stream actor stops with the last
   * stream.
   */
  private void end(Entry e) {
    // remove returns the entry only to the first caller, so taskFinished fires once per stream
    // even when cancel, a failure and completion race.
    if (streams.remove(e.id) != null) {
      for (StreamTaskListener l : listeners) {
        l.taskFinished(sid(), e.id, e.policy);
      }
    }
  }

  private void tell(StreamIDMsg msg) {
    try {
      // Failures are logged, not thrown: tell carries cancel notices and chunk requests, where the
      // local outcome does not wait on the send.
      connection.send(msg);
    } catch (Exception x) {
      LOG.warn("cannot send {} of stream {}: {}", msg.getClass().getSimpleName(), msg.getStreamId(), x.getMessage());
    }
  }

  private abstract class Entry {
    /**
     * A fresh random id per stream; it keys the map and every message of the stream.
     */
    final UUID id = UUID.randomUUID();
    final String topic;
    final Object key;
    final CancellationPolicy policy;

    Entry(String topic, Object key, CancellationPolicy policy) {
      this.topic = topic;
      this.key = key;
      this.policy = policy;
    }

    EstablishStreamMsg establishMsg() {
      // The flag mirrors the policy: true for a Receive, false for a Send.
      return new EstablishStreamMsg(sid(), id, topic, key, totalIndex(), policy == CancellationPolicy.REESTABLISH);
    }

    abstract int totalIndex();

    abstract void on(StreamIDMsg msg) throws Exception;

    abstract void fail(Exception cause);

    abstract void cancelFuture();

    IllegalStateException unexpected(StreamIDMsg msg) {
      return new IllegalStateException("unexpected " + msg.getClass().getSimpleName() + " on stream " + id);
    }
  }

  private final class Receive extends Entry implements StreamCaller {
    private final TopicReceiver receiver;
    /**
     * Indexes already written, so a chunk the server sends again is written only once.
     */
    private final Set<Integer> received = ConcurrentHashMap.newKeySet();
    /**
     * Stays 0 until the first EstablishStreamReply, so missing() finds nothing before the total is
     * known.
     */
    private volatile int total;
    private volatile boolean infoTaken;

    Receive(String topic, Object key, TopicReceiver receiver) {
      super(topic, key, CancellationPolicy.REESTABLISH);
      this.receiver = receiver;
    }

    @Override
    int totalIndex() {
      return total;
    }

    @Override
    void on(StreamIDMsg msg) throws Exception {
      if (msg instanceof EstablishStreamReply) {
        // A re-established stream is answered again; the receiver takes the info once.
        if (!infoTaken) {
          infoTaken = true;
          EstablishStreamReply reply = (EstablishStreamReply) msg;
          receiver.getInfo(reply.getInitialInfoFromRemote());
          total = reply.getTotalIndex();
          receiver.setTotalIndex(total);
        }
      } else if (msg instanceof SendStreamMsg) {
        SendStreamMsg chunk = (SendStreamMsg) msg;
        if (received.add(chunk.getIndex())) {
          receiver.write(chunk.getIndex(), chunk.getData());
        }
      } else if (msg instanceof CompletedStreamMsg) {
        // With total 5 and chunks 1, 2 and 4 received, this gives [3, 5]; the server resends those
        // and sends CompletedStreamMsg again, until the list is empty.
        ArrayList<Integer> missing = missing();
        if (!missing.isEmpty()) {
          connection.send(new CompletedStreamReply(sid(), id, missing));
        } else {
          // The receiver completes before the final reply is sent, and the entry ends last.
          receiver.complete();
          connection.send(new CompletedStreamReply(sid(), id, (Object) null));
          end(this);
        }
      } else if (msg instanceof AskMissingIndexesStreamMsg) {
        // Answers with all indexes still missing, which may be an empty list.
        connection.send(new ForceResendStreamMsg(sid(), id, missing()));
      } else {
        throw unexpected(msg);
      }
    }

    private ArrayList<Integer> missing() {
      ArrayList<Integer> missing = new ArrayList<>();
      for (int i = 1; i <= total; i++) {
        if (!received.contains(i)) {
          missing.add(i);
        }
      }
      return missing;
    }

    @Override
    public void requestChunk(TopicReceiver r, int index) {
      // One index per request; tell only logs a send failure, so the receiver gets no exception
      // back.
      ArrayList<Integer> indexes = new ArrayList<>();
      indexes.add(index);
      tell(new ForceResendStreamMsg(sid(), id, indexes));
    }

    @Override
    void fail(Exception cause) {
      receiver.setException(cause);
    }

    @Override
    void cancelFuture() {
      receiver.cancel();
    }
  }

  private final class Send extends Entry {
    private final SenderFuture sender;
    private final int total;

    Send(String topic, Object key, SenderFuture sender) {
      super(topic, key, CancellationPolicy.CANCEL);
      this.sender = sender;
      // Read once here; chunks 1 to total are what this stream sends.
      this.total = sender.getTotalIndex();
    }

    @Override
    int totalIndex() {
      return total;
    }

    @Override
    void on(StreamIDMsg msg) throws Exception {
      if (msg instanceof EstablishStreamReply) {
        sender.setInfo(((EstablishStreamReply) msg).getInitialInfoFromRemote());
        // On the reply every chunk goes out in order, then CompletedStreamMsg asks the server
        // which ones are missing.
        for (int i = 1; i <= total; i++) {
          sendChunk(i);
        }
        connection.send(new CompletedStreamMsg(sid(), id));
      } else if (msg instanceof ForceResendStreamMsg) {
        for (Integer i : ((ForceResendStreamMsg) msg).getIndexes()) {
          sendChunk(i);
        }
      } else if (msg instanceof CompletedStreamReply) {
        CompletedStreamReply reply = (CompletedStreamReply) msg;
        List<Integer> missing = reply.getMissingIndex();
        // Null or empty means nothing is missing, so the reply carries the end result and the
        // stream ends.
        if (missing != null && !missing.isEmpty()) {
          for (Integer i : missing) {
            sendChunk(i);
          }
          connection.send(new CompletedStreamMsg(sid(), id));
        } else {
          sender.complete(reply.getEndResult());
          end(this);
        }
      } else {
        throw unexpected(msg);
      }
    }

    private void sendChunk(int index) throws Exception {
      // Chunks are read from the sender at send time, so a resend reads its index again.
      connection.send(new SendStreamMsg(sid(), id, index, sender.read(index)));
    }

    @Override
    void fail(Exception cause) {
      sender.setException(cause);
    }

    @Override
    void cancelFuture() {
      sender.cancel();
    }
  }
}
