package com.quadalin.esi.stream.future;

import com.quadalin.esi.stream.core.ResponseListener;

/**
 * The sending end of a stream together with its completion state.
 */
public abstract class SenderFuture extends BaseFuture implements ResponseListener {
}
