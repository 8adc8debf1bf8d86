/*
 * Reply holding one LicenseEditionServer value. The constructor passes it to Checks.notNull under
 * the label FeatureInfo, then stores it in editionInfo.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.LicenseEditionServer;
import com.quadalin.esi.common.Checks;
import com.quadalin.esi.serializer.IMessage;

public class GetAvailableEditionReply implements IMessage{
	private static final long serialVersionUID = -389723595783086762L;
	/**
	 * Not final, but nothing after the constructor reassigns it.
	 */
	private LicenseEditionServer editionInfo;
	
	public GetAvailableEditionReply(LicenseEditionServer featureInfo){
		Checks.notNull("FeatureInfo", featureInfo);
		this.editionInfo = featureInfo;
	}

	public LicenseEditionServer getEditionInfo() {
		return editionInfo;
	} 
}
