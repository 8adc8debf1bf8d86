package com.quadalin.esi.core.msg;

import com.quadalin.esi.helper.validation.ArgumentValidator;

import java.util.Map;

/**
 * {@link GetVersionInfoReply} is the reply with the versions of the server and other components.
 */
public class GetVersionInfoReply
{

	private static final long serialVersionUID = -5314112048294452888L;

	private final Map<String, String> versionInfo;


	/**
	 * Constructs a reply with the map of versions of the server and other components.
	 *
	 * @param versionInfo
	 *            the version info about the server and other components
	 */
	public GetVersionInfoReply(Map<String, String> versionInfo)
	{
		super();
		// Validation runs before the field is assigned, so a map rejected by ArgumentValidator
		// never becomes the reply's content.
		ArgumentValidator.validate("version info", versionInfo);
		this.versionInfo = versionInfo;
	}


	/**
	 * Returns the version info map.
	 */
	public Map<String, String> getVersionInfo()
	{
		return this.versionInfo;
	}
}
