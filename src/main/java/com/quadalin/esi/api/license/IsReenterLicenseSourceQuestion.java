/*
 * Yes/no message question that also carries an error code, stored as given and read back through
 * getErrorCode.
 */
package com.quadalin.esi.api.license;

public class IsReenterLicenseSourceQuestion extends QuestionWithMessage<Boolean> {

    private final int errorCode;

    public IsReenterLicenseSourceQuestion(int errorCode, String message) {
        super(Boolean.class, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
