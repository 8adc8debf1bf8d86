/*
 * Adds a display message to a Question, plus a generic createAnswer whose Answer checks the value
 * against the answer type.
 */
package com.quadalin.esi.api.messages.license;

public abstract class QuestionWithMessage<AT> extends Question<AT> {
    private final String message;

    public QuestionWithMessage(Class<AT> answerType, String message) {
        super(answerType);
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public Answer<AT> createAnswer(AT value) {
        return new Answer<>(this, value);
    }
}
