/*
 * Contract for building client SSL, server SSL and user-management settings. Each SSL kind has two
 * overloads: one takes a keystore file path and the other takes raw keystore bytes.
 */
package com.quadalin.esi.api.config;

public interface ConfigFactory {
  SslClientConfig createSslClientConfig(String clientKeystorePath, String clientKeystorePass);
  SslClientConfig createSslClientConfig(byte[] clientKeystore, String clientKeystorePass);
  SslServerConfig createServerConfig(int port, boolean sslEnabled, String httpsPort, String serverKeyStorePath, String serverKeyStorePass);
  SslServerConfig createServerConfig(int port, boolean sslEnabled, String httpsPort, byte[] serverKeyStoreData, String serverKeyStorePass);
  UserManagementConfig createUserManagementConfig(boolean externalUserCreationEnabled);
}
