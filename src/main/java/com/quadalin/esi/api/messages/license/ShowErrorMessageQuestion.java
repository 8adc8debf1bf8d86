/*
 * Question carrying an error message, answered with a Boolean; createAnswer boxes the primitive,
 * so the type check always passes.
 */
package com.quadalin.esi.api.messages.license;

public class ShowErrorMessageQuestion extends Question<Boolean> {
    private final String errorMsg;

    public ShowErrorMessageQuestion(String errorMsg) {
        super(Boolean.class);
        this.errorMsg = errorMsg;
    }

    public String getErrorMessage() {
        return this.errorMsg;
    }

    public Answer<Boolean> createAnswer(boolean value) {
        return new Answer<>(this, value);
    }
}
