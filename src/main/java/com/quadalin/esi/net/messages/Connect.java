/*
 * Requests a connection to a `k` address, with an optional SSL client configuration. A null
 * configuration means no SSL, and `hasSslConfig` is how callers tell the two cases apart.
 */
package com.quadalin.esi.net.messages;

import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.net.g;
import com.quadalin.esi.net.k;

public class Connect implements g {
    private final k address;
    private final SslClientConfig sslConfig;

    public Connect(final k address) {
        // Delegates with a null SSL config, so `hasSslConfig` returns false for connections built
        // this way.
        this(address, null);
    }

    public Connect(final k address, final SslClientConfig sslConfig) {
        this.address = address;
        this.sslConfig = sslConfig;
    }

    @Override
    public boolean hasSslConfig() {
        return this.sslConfig != null;
    }

    @Override
    public SslClientConfig getSslConfig() {
        return this.sslConfig;
    }

    @Override
    public k getAddress() {
        return this.address;
    }

}
