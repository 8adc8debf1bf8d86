/*
 * Boolean message question that also carries an application name, stored as given and returned by
 * getAppName.
 */
package com.quadalin.esi.api.license;

public class ShowLicenseInfoQuestion extends QuestionWithMessage<Boolean> {

	private final String appName;

	public ShowLicenseInfoQuestion(String appName, String message) {
		super(Boolean.class, message);
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
}
