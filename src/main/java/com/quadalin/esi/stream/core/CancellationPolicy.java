package com.quadalin.esi.stream.core;

/**
 * What happens to a stream when the connection is replaced: a receiving (topic) stream is
 * established again, a sending one is not.
 */
public enum CancellationPolicy {
  REESTABLISH, CANCEL
}
