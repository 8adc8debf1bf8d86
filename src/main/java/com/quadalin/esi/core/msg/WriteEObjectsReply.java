/*
 * A reply with no fields besides a serialVersionUID constant, so it carries no data.
 */
package com.quadalin.esi.core.msg;

public class WriteEObjectsReply {
  private static final long serialVersionUID = -8982061054508589405L;

}
