/*
 * Pairs a session ID and one UUID with a set of user name strings. Because the set is a HashSet,
 * duplicate names collapse before the message is built, and the set is kept by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.HashSet;
import java.util.UUID;

public class AddUserIntoUserGroupMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -7906322934302893258L;
	private final UUID id;
	private final HashSet<String> users;

	public AddUserIntoUserGroupMsg(UUID sessionID, UUID id, HashSet<String> users) {
		super(sessionID);
		this.id = id;
		this.users = users;
	}

	public UUID getID() {
		return this.id;
	}

	public HashSet<String> getUsers() {
		return this.users;
	}
}
