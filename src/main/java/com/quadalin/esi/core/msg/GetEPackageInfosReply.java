/*
 * Wraps a collection of EPackageInfo, stored by reference and returned by the getter without
 * copying.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.EPackageInfo;

import java.util.Collection;

public class GetEPackageInfosReply {

	public GetEPackageInfosReply(Collection<EPackageInfo> ePackageInfos) {
		this.ePackageInfos = ePackageInfos;
	}

	private static final long serialVersionUID = 5870177288743043002L;

	private final Collection<EPackageInfo> ePackageInfos;

	public Collection<EPackageInfo> getEPackageInfos() {
		return ePackageInfos;
	}

}
