package com.quadalin.esi.api.messages.license;

public class ShowWarningMessageQuestion extends QuestionWithMessage<Boolean> {
    /**
     * Boolean answer; the message text is stored unchecked and returned by getMessage.
     */
    public ShowWarningMessageQuestion(String message) {
        super(Boolean.class, message);
    }
}
