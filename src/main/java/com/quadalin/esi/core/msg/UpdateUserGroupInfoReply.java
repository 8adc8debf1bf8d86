/*
 * A reply with no fields besides a serialVersionUID constant, so it carries no data.
 */
package com.quadalin.esi.core.msg;

public class UpdateUserGroupInfoReply {
  private static final long serialVersionUID = -2680516803077079155L;

}
