/*
 * Wraps the ArrayList of ChangeDetailInfo objects given to the constructor and returns it typed as
 * a List.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ChangeDetailInfo;
import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.List;

public class GetEObjectsHistoryReply {

	public GetEObjectsHistoryReply(ArrayList<ChangeDetailInfo> infos) {
		b.a(infos);
		this.infos = infos;
	}

	private static final long serialVersionUID = -4800423936247432316L;

	private final List<ChangeDetailInfo> infos;

	public List<ChangeDetailInfo> getChangeDetailInfos() {
		// Returns the stored list itself, so edits made by the caller change this reply's
		// contents.
		return infos;
	}

}
