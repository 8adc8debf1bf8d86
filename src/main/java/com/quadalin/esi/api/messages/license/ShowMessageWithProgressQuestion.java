/*
 * Question with a message, answered with a Boolean, typed apart from the plain message question.
 */
package com.quadalin.esi.api.messages.license;

public class ShowMessageWithProgressQuestion extends QuestionWithMessage<Boolean> {
    public ShowMessageWithProgressQuestion(String message) {
        super(Boolean.class, message);
    }
}
