/*
 * Reply type with no fields or methods; its only member is the serialVersionUID constant.
 */
package com.quadalin.esi.core.msg;

public class AbortCommitReply {
	private static final long serialVersionUID = -4164683211368469931L;
}
