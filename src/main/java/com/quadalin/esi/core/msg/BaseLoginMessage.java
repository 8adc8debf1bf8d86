/*
 * Abstract base for login messages that stores the UUID taken from a LicenseMode, plus a server IP
 * string.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.constants.LicenseMode;

import java.util.UUID;

public abstract class BaseLoginMessage {
	private final UUID applicationId;
	private static final long serialVersionUID = -5735318158375821675L;
	private final String serverIP;

	protected BaseLoginMessage(LicenseMode mode, String serverIP) {
		// A null mode yields a null ID instead of a call to getValue, so callers may leave the
		// mode out.
		this.applicationId = mode == null ? null : mode.getValue();
		this.serverIP = serverIP;
	}

	/**
	 * Returns the stored UUID, not the LicenseMode it came from.
	 */
	public UUID getRequestLicenseMode() {
		return this.applicationId;
	}

	public String getServerIP() {
		return this.serverIP;
	}
}
