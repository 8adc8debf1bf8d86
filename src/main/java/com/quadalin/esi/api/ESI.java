package com.quadalin.esi.api;

import com.quadalin.esi.api.config.ServerServices;
import com.quadalin.esi.api.config.SslClientConfig;

import java.security.KeyStore;

/**
 * MS Service EMF Interface provides mechanisms to connect to the remote
 * ModelServer service. This functionality is accessible through
 * ESI.
 * <p/>
 * New instance of ESI should be created using the
 * {@link ESIFactory ESI Factory}.
 * <p/>
 * Sessions created with this ESI can be either secure or unsecure.
 * <p/>
 * For secure session encryption uses SSL protocol for which keys and certificates 
 * are required to set up the encryption channel. Connecting to server using secure connection
 * will look for keystore {@code keystoreName.keystore} and {@code keystoreName.keystore.conf}
 * in the classpath.
 * 
 * @see ESIFactory
 *
 * 
 *
 */
public interface ESI {

    /**
     * Creates and returns {@link ServerServices} for a given 'host' (-H)
     * setting and {@link SslClientConfig ssl client configuration}
     *
     * @param host
     * @param sslClientConfig
     * @return
     */
    @Deprecated
    ServerServices getServerServices( String host, SslClientConfig sslClientConfig );

    /**
     * Creates and returns {@link ServerServices} for a given 'host' (-H)
     * setting, encryption flag and keystore.
     * 
     * @param host
     * @param encrypt
     * @param keystore
     * @return
     */
    ServerServices getServerServices( String host, boolean encrypt, KeyStore keystore );

    /**
     * Sessions for this ESI are obtained from this factory, not built from the ServerServices
     * returned above.
     */
    SessionFactory getSessionFactory();

    /**
     * Provides the UriFactory for this ESI, next to the SessionFactory above.
     */
    UriFactory getUriFactory();
}
