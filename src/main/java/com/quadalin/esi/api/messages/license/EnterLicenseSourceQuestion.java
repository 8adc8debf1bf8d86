/*
 * Question with a message whose answer must be a String.
 */
package com.quadalin.esi.api.messages.license;

public class EnterLicenseSourceQuestion extends QuestionWithMessage<String> {
    public EnterLicenseSourceQuestion(String message) {
        super(String.class, message);
    }
}
