/*
 * Message question with a Boolean reply and nothing else of its own.
 */
package com.quadalin.esi.api.license;

public class ShowLogMessageQuestion extends QuestionWithMessage<Boolean> {
	public ShowLogMessageQuestion(String message) {
		super(Boolean.class, message);
	}
}
