/*
 * Immutable reply wrapping a single LicenseInfo, which the constructor passes to Checks.notNull
 * under the label LicenseInfo before assigning the final field.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.LicenseInfo;
import com.quadalin.esi.common.Checks;
import com.quadalin.esi.serializer.IMessage;

public class GetLicenseInfoReply implements IMessage{
	private static final long serialVersionUID = 1766200813910491933L;
	private final LicenseInfo licenseInfo;

	public GetLicenseInfoReply(LicenseInfo licenseInfo){
		Checks.notNull("LicenseInfo", licenseInfo);
		this.licenseInfo = licenseInfo;
	}

	public LicenseInfo getLicenseInfo() {
		return licenseInfo;
	}
}
