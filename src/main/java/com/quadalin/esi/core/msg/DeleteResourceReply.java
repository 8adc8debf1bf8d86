/*
 * Empty reply type with no fields or methods beyond what IMessage declares.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

public class DeleteResourceReply implements IMessage{
	private static final long serialVersionUID = 114621200163151116L;
}
