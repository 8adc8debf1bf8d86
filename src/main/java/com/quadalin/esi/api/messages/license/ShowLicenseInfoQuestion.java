/*
 * Question answered with a Boolean, whose message is the license info, also keeping the
 * application name.
 */
package com.quadalin.esi.api.messages.license;

public class ShowLicenseInfoQuestion extends QuestionWithMessage<Boolean> {
    private final String appName;

    public ShowLicenseInfoQuestion(String appName, String licenseInfo) {
        super(Boolean.class, licenseInfo);
        this.appName = appName;
    }

    public String getAppName() {
        return this.appName;
    }
}
