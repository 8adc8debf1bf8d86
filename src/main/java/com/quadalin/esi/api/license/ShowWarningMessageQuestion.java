/*
 * Message question with a Boolean reply and nothing else of its own.
 */
package com.quadalin.esi.api.license;

public class ShowWarningMessageQuestion extends QuestionWithMessage<Boolean> {
	public ShowWarningMessageQuestion(String message) {
		super(Boolean.class, message);
	}
}
