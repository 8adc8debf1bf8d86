package com.quadalin.esi.api.config;

/**
 * ConfigFactory creates instances from a single flag.
 */
public interface UserManagementConfig {
  /**
   * Confirm support of automatic user creation in case authentication provider is enabled in LDAP nodes
   *
   * @return true if user creation in case auth server is enabled in LDAP node is supported, otherwise returns false.
   */
  boolean isExternalUserCreationEnabled();
}
