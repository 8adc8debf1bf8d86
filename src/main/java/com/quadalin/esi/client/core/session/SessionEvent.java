/*
 * Events published for a session, telling whether it was closed or has expired.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.a.EventPublisher;

public interface SessionEvent extends EventPublisher.Event {

	public enum SessionEventType {
		CLOSED, EXPIRED
	}

	SessionEventType getEventType();

	Session getSession();
}
