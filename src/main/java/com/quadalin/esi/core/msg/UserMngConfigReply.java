/*
 * A reply wrapping one UserManagementConfig: the constructor keeps the reference, and getConfig
 * hands back that same object unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.config.UserManagementConfig;

public class UserMngConfigReply {
  private static final long serialVersionUID = 2015412675144803269L;

  private final UserManagementConfig config;

  public UserMngConfigReply(UserManagementConfig config) {
    this.config = config;
  }

  public UserManagementConfig getConfig() {
    return config;
  }
}
