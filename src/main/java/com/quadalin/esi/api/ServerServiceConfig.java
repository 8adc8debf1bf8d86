/*
 * Declares a single lookup that turns a URI plus client SSL settings into the authentication
 * server URL.
 */
package com.quadalin.esi.api;

import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.exceptions.ServerServiceException;

import java.net.MalformedURLException;
import java.net.URL;

public interface ServerServiceConfig {
  URL getAuthServerURL(String uri, SslClientConfig config) throws ServerServiceException, MalformedURLException;
}
