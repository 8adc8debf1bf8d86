/*
 * Read-only view of a server port, its SSL flag and its keystore data.
 */
package com.quadalin.esi.api.config;

public interface SslServerConfig {
  int getPort();

  boolean isEnabled();

  String getServerPass();

  byte[] getServerKeystore();

  String getServerKeystoreName();
}
