/*
 * Message carrying a session and resource ID, a metadata map with String keys and values of any
 * type, and a category UUID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.Map;
import java.util.UUID;

/**
* This message is used for changing the properties of a resource.
*
*/
public class UpdateResourceInfoMsg extends MsgWithResourceID {
	
	private static final long serialVersionUID = -9166802739568402132L;

	/**
	 * The wildcard lets callers pass any Map<String, X>; the map is shared, not copied, and
	 * readers see values only as Object.
	 */
	private final Map<String, ?> metadata;
	private final UUID categoryID;
	
	public UpdateResourceInfoMsg(UUID sessionID, UUID id, Map<String, ?> metadata, UUID categoryID) {
		super(sessionID, id);
		this.metadata=metadata;
		this.categoryID=categoryID;
	}
	
	public Map<String, ?> getMetadata() {
		return this.metadata;
	}
	
	public UUID getCategoryID() {
		return categoryID;
	}
}
