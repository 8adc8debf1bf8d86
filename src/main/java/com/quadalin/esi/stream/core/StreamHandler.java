package com.quadalin.esi.stream.core;

import com.quadalin.esi.core.msg.stream.StreamIDMsg;

import java.util.UUID;

/**
 * Receives the stream messages the client stream actor gets from the server.
 */
public interface StreamHandler {

  /**
   * Handles one message of a stream; a stream that is not (or no longer) open gives
   * StreamNotAvailableException.
   */
  void handle(StreamIDMsg msg) throws Exception;

  /**
   * Ends the stream with the given failure; with notifyRemote the server end is told to cancel it.
   */
  void handleFailure(UUID streamId, Exception cause, boolean notifyRemote);
}
