/*
 * Message question whose Integer reply must lie from 0 to 3, enforced by its validate override,
 * which Answer's constructor calls.
 */
package com.quadalin.esi.api.license;

public class ShowQuestionQuestion extends QuestionWithMessage<Integer> {

	private final boolean useCancelButton;

	public ShowQuestionQuestion(String message, boolean useCancelButton) {
		super(Integer.class, message);
		this.useCancelButton = useCancelButton;
	}

	public boolean getUseCancelButton() {
		return useCancelButton;
	}

	@Override
	void validate(Integer answer) {
		// Runs the type check first, which rejects null before the comparison below would unbox it
		// and throw NullPointerException.
		super.validate(answer);
		if (answer < 0 || answer > 3)
			throw new IllegalArgumentException("The answer should be only (CANCEL = 0, OK = 1, YES = 2, NO = 3.)");
	}
	
        public Answer<Integer> createAnswer(int answer) {
            return new Answer<Integer>(this, answer);
        }
    
}
