/*
 * Passes the session ID and name up to UserRelatedMsg and adds an enabled flag, a realm string and
 * a map of other string fields, all stored exactly as given.
 */
package com.quadalin.esi.core.msg;

import java.util.Map;
import java.util.UUID;

public class CreateExternalUserMsg extends UserRelatedMsg {
	private static final long serialVersionUID = 2415351456341212440L;
	private final boolean enabled;
	private final String realm;
	private final Map<String, String> otherFields;

	public CreateExternalUserMsg(UUID sessionID, String name, boolean enabled, String realm,
			Map<String, String> otherFields) {
		super(sessionID, name);
		this.enabled = enabled;
		this.realm = realm;
		// The map is kept by reference, so entries the caller adds later appear in getOtherFields.
		this.otherFields = otherFields;
	}

	public Map<String, String> getOtherFields() {
		return this.otherFields;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public String getRealm() {
		return this.realm;
	}
}
