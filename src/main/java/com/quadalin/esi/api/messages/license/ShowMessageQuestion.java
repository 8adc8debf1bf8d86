/*
 * Question showing a plain message, answered with a Boolean.
 */
package com.quadalin.esi.api.messages.license;

public class ShowMessageQuestion extends QuestionWithMessage<Boolean> {
    public ShowMessageQuestion(String message) {
        super(Boolean.class, message);
    }
}
