/*
 * Message question with a Boolean reply and nothing else of its own.
 */
package com.quadalin.esi.api.license;

public class ShowMessageQuestion extends QuestionWithMessage<Boolean> {
	public ShowMessageQuestion(String message) {
		super(Boolean.class, message);
	}
}
