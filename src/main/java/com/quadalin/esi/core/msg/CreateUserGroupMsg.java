package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

/**
 * Represents create user group request message.
 *
 */
public class CreateUserGroupMsg extends MsgWithSessionID {
	private final static long serialVersionUID = -5555141682367876828L;
	
	final private String name;
	final private String description;
	final private String realm;
	final private HashSet<String> userNames;
	/**
	 * Keys are role UUIDs, each mapped to a list of ProtectedObjectInfo entries for that role.
	 */
	final private HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleMap;
	
	/**
	 * Creates a user group message with the specified user group name, description, and role map.
	 * 
	 * @param sessionID UUID of the user session
	 * @param name user group name to be created
	 * @param description user group description
	 * @param realm user group realm
	 * @param userNames set of usernames of users assigned for group
	 * @param roleMap map of roles assigned for user group
	 */
	public CreateUserGroupMsg(UUID sessionID, String name, String description, String realm, HashSet<String> userNames,
							HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleMap) {
		super(sessionID);
		this.name = name;
		this.description = description;
		this.realm = realm;
		// The set and the map are stored by reference, not copied. Changes the caller makes after
		// construction show through getUserNames and getRoleMap. GetAffectedPermissionIDsReply
		// copies its input instead.
		this.userNames = userNames;
		this.roleMap = roleMap;
	}

	/**
	 * Gets the user group name to be created.
	 * 
	 * @return string name 
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the user group description.
	 * 
	 * @return string description 
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Gets the user group realm.
	 * 
	 * @return string realm 
	 */
	public String getRealm() {
		return realm;
	}
	
	/**
	 * Gets the set of users names assigned to user group.
	 * 
	 * @return hash set of users names
	 */
	public HashSet<String> getUserNames() {
		return userNames;
	}
	
	/**
	 * Gets the map of roles assigned to user group.
	 * 
	 * @return hash map of roles
	 */
	public HashMap<UUID, ArrayList<ProtectedObjectInfo>> getRoleMap() {
		return roleMap;
	}
}
