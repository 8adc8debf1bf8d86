package com.quadalin.esi.api;

import java.util.Iterator;

/**
 * Represents the operation that receives a data from the server using a
 * transaction.
 *
 * @param <E> Represents the type of data received from the server.
 */
public interface GetOperation<E> extends CancellableOperation, Iterator< E > {

    /**
     * Besides iterating, the whole result can be read here as a plain Object, so the caller has to
     * cast it.
     */
    public Object getResult();
}
