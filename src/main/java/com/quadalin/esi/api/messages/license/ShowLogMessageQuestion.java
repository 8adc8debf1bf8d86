/*
 * Question showing a log message, answered with a Boolean.
 */
package com.quadalin.esi.api.messages.license;

public class ShowLogMessageQuestion extends QuestionWithMessage<Boolean> {
    public ShowLogMessageQuestion(String message) {
        super(Boolean.class, message);
    }
}
