/*
 * Message question with a Boolean reply and nothing else of its own.
 */
package com.quadalin.esi.api.license;

public class ShowMessageWithProgressQuestion extends QuestionWithMessage<Boolean> {

	public ShowMessageWithProgressQuestion(String message) {
		super(Boolean.class, message);
	}
}
