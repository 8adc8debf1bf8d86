/*
 * Question with a message, answered with a Boolean, that also carries an integer error code for
 * the receiver to inspect.
 */
package com.quadalin.esi.api.messages.license;

public class IsReenterLicenseSourceQuestion extends QuestionWithMessage<Boolean> {
    private final int errorCode;

    public IsReenterLicenseSourceQuestion(int errorCode, String message) {
        super(Boolean.class, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
