/*
 * Question whose answer is an integer code from 0 to 3, with a flag for whether a cancel choice is
 * offered.
 */
package com.quadalin.esi.api.messages.license;

public class ShowQuestionQuestion extends QuestionWithMessage<Integer> {
    private final boolean useCancelButton;

    public ShowQuestionQuestion(String question, boolean useCancelButton) {
        super(Integer.class, question);
        this.useCancelButton = useCancelButton;
    }

    public boolean getUseCancelButton() {
        return this.useCancelButton;
    }

    /**
     * The type check runs first, so a null fails there before intValue is called; then any value
     * outside 0..3, such as -1 or 4, throws IllegalArgumentException.
     */
    @Override
    void validate(Integer value) {
        super.validate(value);
        if ((value.intValue() < 0) || (value.intValue() > 3)) {
            throw new IllegalArgumentException("The answer should be only (CANCEL = 0, OK = 1, YES = 2, NO = 3.)");
        }
    }

    public Answer<Integer> createAnswer(int value) {
        return new Answer<>(this, value);
    }
}
