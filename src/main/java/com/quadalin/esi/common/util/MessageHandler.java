/*
 * Callback that processes one message and may throw any exception.
 */
package com.quadalin.esi.common.util;

public interface MessageHandler<MessageT> {
	void handle(MessageT message) throws Exception;
}
