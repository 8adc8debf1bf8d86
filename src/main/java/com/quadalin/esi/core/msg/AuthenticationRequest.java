/*
 * Login request that holds a scheme, a principal and a credential string on top of the license
 * mode and server IP kept by BaseLoginMessage.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.constants.LicenseMode;
import com.quadalin.esi.helper.annotation.Since;

@Since("19.0.3")
public class AuthenticationRequest extends BaseLoginMessage {
	private final String credential;
	private final String principal;
	private final String scheme;

	public AuthenticationRequest(String scheme, String user, String cred) {
		// The three-argument form delegates with a null mode and a null server IP, so
		// BaseLoginMessage stores a null application ID.
		this(scheme, user, cred, null, null);
	}

	public AuthenticationRequest(String scheme, String user, String cred, LicenseMode mode, String serverIP) {
		super(mode, serverIP);
		// The user argument is stored as the principal, so the parameter and field names differ.
		this.principal = user;
		this.credential = cred;
		this.scheme = scheme;
	}

	public String getCredential() {
		return this.credential;
	}

	public String getPrincipal() {
		return this.principal;
	}

	public String getScheme() {
		return this.scheme;
	}
}
