/*
 * Drives StreamRegistry through received, sent and failed streams against a fake connection. The
 * constructor's StreamConnection records each outgoing message in sent, in order, and the task
 * listener records started and finished in tasks. JUnit makes a new instance per test, so both
 * lists start empty. Each test opens a stream, takes its id from the establish message at sent
 * index 0, feeds server messages through handle, and checks what was sent at later indexes.
 */
package com.quadalin.esi.stream.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import akka.actor.ActorRef;

import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.client.core.transfer.BlobStreamer;
import com.quadalin.esi.client.core.transfer.EObjectReceiver;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.stream.CancelStreamMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamReply;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.core.msg.stream.EstablishStreamReply;
import com.quadalin.esi.core.msg.stream.SendStreamMsg;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;
import com.quadalin.esi.stream.future.TopicReceiver;

import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StreamRegistryTest {

  /**
   * The session id the fake connection reports; every server message handled in these tests
   * carries it.
   */
  private final UUID sid = UUID.randomUUID();
  private final List<StreamIDMsg> sent = new ArrayList<>();
  private final List<String> tasks = new ArrayList<>();
  private final StreamRegistry registry = new StreamRegistry();

  StreamRegistryTest() {
    // getServerStreamActor returns null and checkSessionOpen does nothing, so no actor or session
    // is needed; establish calls land in sent just like plain sends.
    registry.setConnection(new StreamConnection() {
      public ActorRef getServerStreamActor() {
        return null;
      }

      public UUID getSessionId() {
        return sid;
      }

      public void send(StreamIDMsg msg) {
        sent.add(msg);
      }

      public void establishResponseStream(EstablishStreamMsg message, ResponseListener listener) {
        sent.add(message);
      }

      public void establishTopicStream(EstablishStreamMsg message, TopicReceiver receiver) {
        sent.add(message);
      }

      public void checkSessionOpen() {
      }
    });
    registry.addTaskListener(new StreamTaskListener() {
      public void taskStarted(UUID destinationId, UUID streamId, CancellationPolicy policy) {
        tasks.add("started");
      }

      public void taskFinished(UUID destinationId, UUID streamId, CancellationPolicy policy) {
        tasks.add("finished");
      }
    });
  }

  /**
   * One load result per chunk, so the receiver's result count equals the number of chunks taken.
   */
  private static ArrayList<EObjectLoadResult> chunk(UUID id) {
    return new ArrayList<>(Arrays.asList(new EObjectLoadResult(id, null)));
  }

  @Test
  void receivedStreamAsksForMissingChunksBeforeItCompletes() throws Exception {
    EObjectReceiver receiver = new EObjectReceiver("test");
    registry.openTopicStream("eObject", "key", receiver);
    EstablishStreamMsg establish = (EstablishStreamMsg) sent.get(0);
    assertTrue(establish.isRequestReceiveStream());
    UUID id = establish.getStreamId();
    UUID first = UUID.randomUUID();

    // The reply announces 2 chunks. Chunk 2 arrives and chunk 1 does not, so completion is
    // answered with missing index [1], which shows that indexes count from 1.
    registry.handle(new EstablishStreamReply(sid, id, null, 2));
    registry.handle(new SendStreamMsg(sid, id, 2, chunk(UUID.randomUUID())));
    registry.handle(new CompletedStreamMsg(sid, id));
    assertEquals(Arrays.asList(1), ((CompletedStreamReply) sent.get(1)).getMissingIndex());

    // Once chunk 1 comes, the second completion reply has no missing index and both results are
    // in; the task listener has seen one start and one finish.
    registry.handle(new SendStreamMsg(sid, id, 1, chunk(first)));
    registry.handle(new CompletedStreamMsg(sid, id));
    CompletedStreamReply done = (CompletedStreamReply) sent.get(2);
    assertNull(done.getMissingIndex());
    assertTrue(receiver.isCompleted());
    assertEquals(2, receiver.getResult().size());
    assertEquals(Arrays.asList("started", "finished"), tasks);
    // The completed stream is gone from the registry, so a late chunk for its id throws.
    assertThrows(StreamNotAvailableException.class, () -> registry.handle(new SendStreamMsg(sid, id, 3, chunk(first))));
  }

  @Test
  void sentStreamResendsWhatTheServerMisses(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("blob");
    Files.write(file, new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 });
    try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r")) {
      // Ten bytes are sent in 4-byte chunks, as the data checked below shows (1-4, 5-8 and 9-10),
      // hence a total index of 3.
      BlobStreamer streamer = new BlobStreamer(raf, new BlobInfoImpl(UUID.randomUUID(), null, 10, 3, null), 4);
      registry.openSendStream("blob", "key", streamer);
      EstablishStreamMsg establish = (EstablishStreamMsg) sent.get(0);
      assertEquals(3, establish.getTotalIndex());
      UUID id = establish.getStreamId();

      // The establish reply starts the sending: sent indexes 1 to 3 are the chunks, the last
      // holding 9 and 10, and index 4 is the completion.
      registry.handle(new EstablishStreamReply(sid, id, null));
      assertArrayEquals(new byte[] { 9, 10 }, (byte[]) ((SendStreamMsg) sent.get(3)).getData());
      assertTrue(sent.get(4) instanceof CompletedStreamMsg);

      // The server reports chunk 2 missing, so bytes 5-8 are sent again; a completion reply
      // carrying a result object then completes the streamer.
      registry.handle(new CompletedStreamReply(sid, id, new ArrayList<>(Arrays.asList(2))));
      assertArrayEquals(new byte[] { 5, 6, 7, 8 }, (byte[]) ((SendStreamMsg) sent.get(5)).getData());
      registry.handle(new CompletedStreamReply(sid, id, (Object) "done"));
      assertTrue(streamer.isCompleted());
    }
  }

  @Test
  void localFailureCancelsTheStreamAtTheServer() throws Exception {
    EObjectReceiver receiver = new EObjectReceiver("test");
    registry.openTopicStream("eObject", "key", receiver);
    UUID id = sent.get(0).getStreamId();
    registry.handle(new EstablishStreamReply(sid, id, null, 1));
    Exception failure = new IllegalStateException("bad chunk");

    // The stream is cancelled at the server with a CancelStreamMsg and the receiver gets the same
    // exception object. waitUntilDone then returns, after which the registry lists no topic
    // streams.
    registry.handleFailure(id, failure, true);
    assertEquals(id, ((CancelStreamMsg) sent.get(1)).getStreamId());
    assertSame(failure, receiver.getException());
    receiver.waitUntilDone();
    assertTrue(registry.getTopicStreamIds().isEmpty());
  }
}
