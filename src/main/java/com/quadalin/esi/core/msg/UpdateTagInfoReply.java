/*
 * Carries a TagInfoImpl as a reply: the constructor stores the reference, and getTagInfo returns
 * that same object.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;

public class UpdateTagInfoReply {
  private static final long serialVersionUID = 8578756669025083934L;

  private TagInfoImpl tagInfo;

  public UpdateTagInfoReply(TagInfoImpl tagInfo) {
    this.tagInfo = tagInfo;
  }

  public TagInfoImpl getTagInfo() {
    return tagInfo;
  }
}
