/*
 * Reply wrapping a list of blob infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetBlobInfoListReply {
	private static final long serialVersionUID = 8237083487385639679L;
	private final List<BlobInfoImpl> blobInfoList;

	public GetBlobInfoListReply(ArrayList<BlobInfoImpl> blobInfoList) {
		// Kept by reference; a null argument is stored and later returned as null.
		this.blobInfoList = blobInfoList;
	}

	public List<BlobInfoImpl> getBlobInfoList() {
		return this.blobInfoList;
	}
}
