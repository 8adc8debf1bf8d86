/*
 * A reply carrying a UserInfoImpl, stored once in a final field and returned by getUserInfo as the
 * same reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;

public class UpdateUserInfoReply {
  private static final long serialVersionUID = -4399264521195814754L;

  private final UserInfoImpl userInfo;


  public UpdateUserInfoReply(UserInfoImpl userInfo) {
    this.userInfo = userInfo;
  }

  public UserInfoImpl getUserInfo() {
    return userInfo;
  }
}
