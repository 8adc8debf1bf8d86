// Stands in for the model server (the model server can't be had): its stream actor.
package com.quadalin.esi.stub.server;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.core.msg.GetChangedEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.stream.AliveMsg;
import com.quadalin.esi.core.msg.stream.CancelStreamMsg;
import com.quadalin.esi.core.msg.stream.CancelStreamReply;
import com.quadalin.esi.core.msg.stream.ClientStreamActorCreationMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamMsg;
import com.quadalin.esi.core.msg.stream.CompletedStreamReply;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.core.msg.stream.EstablishStreamReply;
import com.quadalin.esi.core.msg.stream.ForceResendStreamMsg;
import com.quadalin.esi.core.msg.stream.MultiBlobData;
import com.quadalin.esi.core.msg.stream.ReestablishStreamMsg;
import com.quadalin.esi.core.msg.stream.SendStreamMsg;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * At /user/esi/StreamActor: streams the client receives. On EstablishStreamMsg the chunks of the
 * topic are computed from the store at once and sent to the sender (the client's stream actor):
 * EstablishStreamReply, every chunk, CompletedStreamMsg; the stream stays until the client answers
 * that nothing is missing or cancels it. "blob" (key blob ID): the blob's frames; "small_blob" (key
 * the blob infos): one chunk with every blob whole; "eObject" (key GetEObjectsMsg) and
 * "changed_eObject" (key GetChangedEObjectsMsg): the load results, in batches. A failure cancels the
 * stream with its exception. The stand-in receives no streams.
 */
public class StreamActor extends UntypedAbstractActor {

	public static final String NAME = "StreamActor";

	private final ServerState state;
	private final Map<UUID, Stream> streams = new HashMap<>();

	private static final class Stream {
		final UUID sessionId;
		final UUID id;
		final Object info;
		final List<Object> chunks;
		ActorRef client;

		Stream(UUID sessionId, UUID id, Object info, List<Object> chunks, ActorRef client) {
			this.sessionId = sessionId;
			this.id = id;
			this.info = info;
			this.chunks = chunks;
			this.client = client;
		}
	}

	public StreamActor(ServerState state) {
		this.state = state;
	}

	public static Props props(ServerState state) {
		return Props.create(StreamActor.class, state);
	}

	@Override
	public void onReceive(Object msg) {
		if (msg instanceof ClientStreamActorCreationMsg || msg instanceof AliveMsg || msg instanceof CancelStreamReply) {
			return;
		}
		if (!(msg instanceof StreamIDMsg)) {
			unhandled(msg);
			return;
		}
		StreamIDMsg m = (StreamIDMsg) msg;
		Stream s = streams.get(m.getStreamId());
		try {
			if (msg instanceof EstablishStreamMsg) {
				EstablishStreamMsg e = (EstablishStreamMsg) msg;
				open(m, e.getTopic(), e.getKey(), e.isRequestReceiveStream());
			} else if (msg instanceof ReestablishStreamMsg) {
				ReestablishStreamMsg e = (ReestablishStreamMsg) msg;
				if (s == null) {
					open(m, e.getTopic(), e.getKey(), e.isRequestReceiveStream());
				} else {
					s.client = getSender();
					sendAll(s);
				}
			} else if (msg instanceof CancelStreamMsg) {
				streams.remove(m.getStreamId());
				if (((CancelStreamMsg) msg).isNeedReply()) {
					getSender().tell(new CancelStreamReply(m.getSessionId(), m.getStreamId()), getSelf());
				}
			} else if (s == null) {
				throw new StreamNotAvailableException(m.getSessionId(), m.getStreamId());
			} else if (msg instanceof CompletedStreamReply) {
				List<Integer> missing = ((CompletedStreamReply) msg).getMissingIndex();
				if (missing == null || missing.isEmpty()) {
					streams.remove(s.id);
				} else {
					send(s, missing);
					s.client.tell(new CompletedStreamMsg(s.sessionId, s.id), getSelf());
				}
			} else if (msg instanceof ForceResendStreamMsg) {
				send(s, ((ForceResendStreamMsg) msg).getIndexes());
			} else {
				unhandled(msg);
			}
		} catch (Exception e) {
			streams.remove(m.getStreamId());
			getSender().tell(new CancelStreamMsg(m.getSessionId(), m.getStreamId(), e, false), getSelf());
		}
	}

	private void open(StreamIDMsg m, String topic, Object key, boolean receive) throws Exception {
		Object info = null;
		List<Object> chunks = new ArrayList<>();
		synchronized (state) {
			if (!state.sessions.containsKey(m.getSessionId())) {
				throw new ClosedSessionException();
			}
			if (!receive) {
				throw new StreamNotAvailableException(m.getSessionId(), m.getStreamId(), "The stand-in receives no streams");
			}
			RepositoryStore store = state.repository;
			if ("blob".equals(topic)) {
				RepositoryStore.Blob b = BlobHandler.sealed(store, (UUID) key);
				info = BlobHandler.info(b);
				for (int i = 1; i <= BlobHandler.frames(b); i++) {
					chunks.add(BlobHandler.frame(b, i));
				}
			} else if ("small_blob".equals(topic)) {
				Map<UUID, byte[][]> data = new HashMap<>();
				for (Object o : (List<?>) key) {
					RepositoryStore.Blob b = BlobHandler.sealed(store, ((BlobInfo) o).getID());
					data.put(b.id, new byte[][] { b.bytes.toByteArray() });
				}
				chunks.add(new MultiBlobData(data));
			} else if ("eObject".equals(topic)) {
				batches(ModelHandler.load(state, (GetEObjectsMsg) key), chunks);
			} else if ("changed_eObject".equals(topic)) {
				batches(ModelHandler.loadChanged(state, (GetChangedEObjectsMsg) key), chunks);
			} else {
				throw new StreamNotAvailableException(m.getSessionId(), m.getStreamId(), "No stream topic " + topic);
			}
		}
		Stream s = new Stream(m.getSessionId(), m.getStreamId(), info, chunks, getSender());
		streams.put(s.id, s);
		sendAll(s);
	}

	private void batches(List<EObjectLoadResult> results, List<Object> chunks) {
		int size = state.settings.getInt("esi.common.read-object-batch-size");
		for (int i = 0; i < results.size(); i += size) {
			chunks.add(new ArrayList<>(results.subList(i, Math.min(results.size(), i + size))));
		}
	}

	private void sendAll(Stream s) {
		s.client.tell(new EstablishStreamReply(s.sessionId, s.id, s.info, s.chunks.size()), getSelf());
		for (int i = 1; i <= s.chunks.size(); i++) {
			s.client.tell(new SendStreamMsg(s.sessionId, s.id, i, s.chunks.get(i - 1)), getSelf());
		}
		s.client.tell(new CompletedStreamMsg(s.sessionId, s.id), getSelf());
	}

	private void send(Stream s, List<Integer> indexes) {
		for (Integer i : indexes) {
			s.client.tell(new SendStreamMsg(s.sessionId, s.id, i, s.chunks.get(i - 1)), getSelf());
		}
	}
}
