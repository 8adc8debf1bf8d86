/*
 * Reply wrapping a list of tag infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetAllTagsReply {

	private static final long serialVersionUID = -355227389304286004L;
	private List<TagInfoImpl> tagInfos;

	public GetAllTagsReply(ArrayList<TagInfoImpl> tagInfos) {
		// Kept by reference, so the sender's later changes to the list are visible through
		// getTagInfos.
		this.tagInfos = tagInfos;
	}

	public List<TagInfoImpl> getTagInfos() {
		return tagInfos;
	}
}
