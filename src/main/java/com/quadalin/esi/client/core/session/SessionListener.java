/*
 * Callback receiving session events such as close or expiry.
 */
package com.quadalin.esi.client.core.session;

public interface SessionListener {

	public void notifySessionEvent(SessionEvent event);
}
