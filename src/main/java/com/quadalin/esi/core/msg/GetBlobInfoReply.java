/*
 * Reply carrying a single blob info, stored as passed, possibly null, and returned unchanged by
 * getBlobInfo.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;

public class GetBlobInfoReply {
	private static final long serialVersionUID = -3986319786676888283L;
	private final BlobInfoImpl blobInfo;

	public GetBlobInfoReply(BlobInfoImpl blobInfo) {
		this.blobInfo = blobInfo;
	}

	public BlobInfoImpl getBlobInfo() {
		return this.blobInfo;
	}
}
