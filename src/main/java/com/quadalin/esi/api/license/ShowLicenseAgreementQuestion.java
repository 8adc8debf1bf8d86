/*
 * Boolean question carrying only a message text, answered through createAnswer.
 */
package com.quadalin.esi.api.license;

public class ShowLicenseAgreementQuestion extends QuestionWithMessage<Boolean> {
	public ShowLicenseAgreementQuestion(String title, String message) {
		super(Boolean.class, message);
	}
}
