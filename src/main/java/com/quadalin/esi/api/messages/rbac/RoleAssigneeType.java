/*
 * Maps the labels "group" and "user" to role assignee kinds, with toString giving the label back.
 */
package com.quadalin.esi.api.messages.rbac;

public enum RoleAssigneeType {
	GROUP("group"),
	USER("user");
	
	private final String text;
	
	public static RoleAssigneeType fromString(String text) {
		for (RoleAssigneeType prio : RoleAssigneeType.values()) {
			if (prio.text.equalsIgnoreCase(text)) {
				return prio;
			}
		}
		
		// Reached for unknown or null text, since equalsIgnoreCase(null) is false, so callers must
		// handle null.
		return null;
	}
	
	RoleAssigneeType(String text) {
		this.text = text;
	}
	
	@Override
	public String toString() {
		return text;
	}
}
