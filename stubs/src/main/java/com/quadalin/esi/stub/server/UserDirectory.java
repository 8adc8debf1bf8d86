// Stands in for the model server's user store (the model server can't be had): in-memory accounts only.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.constants.RbacConstants;
import com.quadalin.esi.api.messages.exceptions.AccountDisabledException;
import com.quadalin.esi.api.messages.exceptions.LoginFailException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's user accounts, keyed by lower-cased name. The caller seeds the administrator.
 * Guarded, like all of the stand-in's state, by the lock of the {@link ServerState}.
 */
public class UserDirectory {
	/** One account. */
	public static class User {
		public final String name;
		public String password;
		public boolean enabled = true;
		public boolean external;
		public String realm;
		public Map<String, String> attributes = new HashMap<>();
		public final Date created = new Date();
		public Date modified = created;
		public Date lastLogin;

		User(String name, String password) {
			this.name = name;
			this.password = password;
		}

		public void touch() {
			modified = new Date();
		}
	}

	private final Map<String, User> users = new LinkedHashMap<>();

	/** Roles, assignments, groups and realms of these users. */
	public final AccessState access = new AccessState(this);

	static String key(String name) {
		return name == null ? null : name.toLowerCase(Locale.ROOT);
	}

	/**
	 * Adds an account; returns null when the name is taken. The first account, the administrator
	 * the caller seeds, holds the server administrator role.
	 */
	public User add(String name, String password) {
		if (users.containsKey(key(name))) {
			return null;
		}
		User u = new User(key(name), password);
		if (users.isEmpty()) {
			access.grant(access.grantsOf(u.name), RbacConstants.ROLE_ID_SERVER_ADMINISTRATOR, null, true, u.name);
		}
		users.put(u.name, u);
		return u;
	}

	public User get(String name) {
		return users.get(key(name));
	}

	public List<User> all() {
		return new ArrayList<>(users.values());
	}

	/**
	 * Checks a login; returns the account or throws the exception the login reply carries.
	 */
	public User authenticate(String name, String password) {
		User u = users.get(key(name));
		if (u == null || u.password == null || !u.password.equals(password)) {
			throw new LoginFailException("Wrong user name or password", false);
		}
		if (!u.enabled) {
			throw new AccountDisabledException("Account " + u.name + " is disabled", true);
		}
		u.lastLogin = new Date();
		return u;
	}
}
