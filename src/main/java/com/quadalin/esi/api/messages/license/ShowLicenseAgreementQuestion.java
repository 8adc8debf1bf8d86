/*
 * Question answered with a Boolean, whose message is the license text.
 */
package com.quadalin.esi.api.messages.license;

public class ShowLicenseAgreementQuestion extends QuestionWithMessage<Boolean> {
    public ShowLicenseAgreementQuestion(String appName, String licenseText) {
        super(Boolean.class, licenseText);
    }
}
