/*
 * Reply carrying one string, stored without checks and returned unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

public class GetLicenseServerIPandPortReply implements IMessage{
	private static final long serialVersionUID = 2749483178939930237L;
	private String licenseServerIPandPort;
	
	public GetLicenseServerIPandPortReply(String licenseServerIPandPort){
		this.licenseServerIPandPort = licenseServerIPandPort;
	}
	
	/**
	 * The accessor name begins with an upper-case G, so callers must use exactly this spelling.
	 */
	public String GetLicenseServerIPandPort(){ return licenseServerIPandPort;}
}
