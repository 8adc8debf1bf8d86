/*
 * Adds a fixed message text to a question, and a createAnswer that builds an Answer, which has
 * this question validate the value first.
 */
package com.quadalin.esi.api.license;

public abstract class QuestionWithMessage<AT> extends Question<AT> {

	private final String message;

	public QuestionWithMessage(Class<AT> answerType, String message) {
		super(answerType);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

   public Answer<AT> createAnswer(AT value){
       return new Answer<AT>(this, value);
   }
}
