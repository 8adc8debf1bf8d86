/*
 * Message pairing a session ID and a target UUID with a set of user name strings.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.HashSet;
import java.util.UUID;

public class RemoveUserFromUserGroupMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 6670980639613981723L;
	private final UUID id;
	private final HashSet<String> users;
	
	/**
	 * The HashSet is stored as given, not copied, so the set has already collapsed duplicate
	 * names, and later caller changes show through getUsers.
	 */
	public RemoveUserFromUserGroupMsg(UUID sessionID, UUID id, HashSet<String> users) {
		super(sessionID);
		this.id = id;
		this.users = users;
	}

	public UUID getID() {
		return id;
	}
	
	public HashSet<String> getUsers() {
		return users;
	}

}
