/*
 * Holds a reply to a question: the constructor has the question validate the value first, then
 * keeps only the question's UUID and the value.
 */
package com.quadalin.esi.api.license;

import com.quadalin.esi.common.n;

import java.util.UUID;

public class Answer<AT> {

	private UUID questionID;
	private AT value;

	// this must be package visible
	Answer(Question<AT> inReplyTo, AT value) {
		n.a("inReplyTo", inReplyTo);
		n.a("value", value);
		inReplyTo.validate(value);
		questionID = inReplyTo.getID();
		this.value = value;
	}

	public AT getValue() {
		return value;
	}

	public UUID getQuestionID() {
		return questionID;
	}

}
