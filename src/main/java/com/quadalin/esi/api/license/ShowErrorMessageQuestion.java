/*
 * Shows an error text and expects a Boolean reply; createAnswer boxes the primitive flag, so the
 * type check in validate always passes.
 */
package com.quadalin.esi.api.license;

public class ShowErrorMessageQuestion extends Question<Boolean> {

	private final String errorMsg;

	public ShowErrorMessageQuestion(String errorMsg) {
		super(Boolean.class);
		this.errorMsg = errorMsg;
	}

	public String getErrorMessage() {
		return errorMsg;
	}

	public Answer<Boolean> createAnswer(boolean doDisconnect){
		return new Answer<Boolean>(this, doDisconnect);
	}

}
