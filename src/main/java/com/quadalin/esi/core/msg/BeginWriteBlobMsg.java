/*
 * Starts a blob write for a resource with a metadata map. Depending on which constructor is used,
 * it also carries an explicit blob ID or none.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.a.b;

import java.util.Map;
import java.util.UUID;

public class BeginWriteBlobMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -937728337838440525L;
	private final Map<String, Object> metadata;
	private final UUID blobID;

	public BeginWriteBlobMsg(UUID sessionID, UUID resourceID, Map<String, Object> metadata) {
		super(sessionID, resourceID);
		this.metadata = metadata;

		// A final field must be assigned in every constructor, so this form sets it to null
		// explicitly; getBlobID then returns null.
		this.blobID = null;
	}

	public BeginWriteBlobMsg(UUID sessionID, UUID resourceID, Map<String, Object> metadata, UUID blobID) {
		super(sessionID, resourceID);
		this.metadata = metadata;
		// Only the four-argument form passes the blob ID to b.a; the metadata map is stored
		// unchecked in both forms.
		b.a("blobID", blobID);
		this.blobID = blobID;
	}

	public Map<String, Object> getMetadata() {
		return this.metadata;
	}

	public UUID getBlobID() {
		return this.blobID;
	}
}
