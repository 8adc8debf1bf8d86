package com.quadalin.esi.core.msg;

import java.util.Map;
import java.util.UUID;

/**
 * Represents create user request message.
 *
 */
public class CreateUserMsg extends UserRelatedMsg {
	private final static long serialVersionUID = 2415368056341209140L;
	
	/**
	 * The user name is kept by UserRelatedMsg. This class adds only the password, the enabled flag
	 * and the extra fields.
	 */
	final private String password;
	final private boolean enabled;
	final private Map<String, String> otherFields;
	
	/**
	 * Creates a create user message with the specified user name and password.
	 * 
	 * @param sessionID UUID of the user session
	 * @param userName user name of the user to be created
	 * @param password user password of the user to be created
	 * @param enabled whether the user to be created is enabled
	 * @param otherFields other fields of the user to be created
	 */
	public CreateUserMsg(UUID sessionID, String userName, String password, boolean enabled, Map<String, String> otherFields) {
		super(sessionID, userName);
		this.password = password;
		this.enabled = enabled; 
		// The otherFields map is kept by reference, so later changes by the caller are visible
		// through getOtherFields.
		this.otherFields = otherFields;		
	}

	/**
	 * Gets the user password to be created.
	 * 
	 * @return string password 
	 */
	public String getPassword() {
		return password;
	}
	
	/**
	 * Gets the user other fields to be created.
	 * 
	 * @return map of other fields
	 */
	public Map<String, String> getOtherFields(){
		return otherFields;
	}
	
	/**
	 * Gets the user enabled to be created.
	 * 
	 * @return true if user to be created will be enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}	
}
