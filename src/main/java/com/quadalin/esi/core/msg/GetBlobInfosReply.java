/*
 * Reply wrapping a list of blob infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetBlobInfosReply {
	private static final long serialVersionUID = -2779239103859387355L;
	private final List<BlobInfoImpl> blobInfos;

	public GetBlobInfosReply(ArrayList<BlobInfoImpl> blobInfos) {
		// Stored by reference, so the caller's list and this reply share contents.
		this.blobInfos = blobInfos;
	}

	public List<BlobInfoImpl> getBlobInfos() {
		return blobInfos;
	}
}
