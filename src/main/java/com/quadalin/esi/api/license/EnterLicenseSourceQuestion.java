/*
 * Message question whose answer must be a String, checked when an Answer is built.
 */
package com.quadalin.esi.api.license;

public class EnterLicenseSourceQuestion extends QuestionWithMessage<String> {
    public EnterLicenseSourceQuestion(String message) {
        super(String.class, message);
    }
}
