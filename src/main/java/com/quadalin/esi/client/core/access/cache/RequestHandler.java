package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.session.ClientSession;

import org.osgi.framework.BundleContext;

/**
 * Handles a request and returns its result.
 */
public interface RequestHandler<T>
{
    /**
     * Handles the request for the given session over the given connection.
     */
    T handle(ClientSession clientSession, ServerConnection serverConnection);

    /**
     *
     * @return the type of result from this request handler
     */
    Class<T> getResultType();

    /**
     * Initializes the request handler; does nothing by default.
     */
    default void activate(BundleContext bundleContext) { }

}
