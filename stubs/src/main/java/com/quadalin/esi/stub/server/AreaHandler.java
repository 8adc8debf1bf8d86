// Stands in for the model server (the model server can't be had): one area of its request handling.
package com.quadalin.esi.stub.server;

/**
 * Answers the messages of one area (sessions, users, access, ...) sent to a session's handler.
 * Handlers are listed once, in {@link Areas}; the session's handler asks each in turn, holding the
 * lock of the {@link ServerState}, so handlers need no locking of their own.
 */
public interface AreaHandler {

	/**
	 * @return the reply, or null when the message is not of this area
	 * @throws Exception a failure the client gets back as the exception of its call
	 */
	Object handle(StubSession s, Object msg) throws Exception;
}
