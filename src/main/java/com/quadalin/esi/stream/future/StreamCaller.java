package com.quadalin.esi.stream.future;

/**
 * Lets a receiver ask the sender for a chunk again.
 */
public interface StreamCaller {

  void requestChunk(TopicReceiver receiver, int index);
}
