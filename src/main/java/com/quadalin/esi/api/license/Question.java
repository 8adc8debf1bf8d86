/*
 * Base of the questions: each instance gets its own random UUID, which Answer copies, and validate
 * rejects any answer not of the declared type.
 */
package com.quadalin.esi.api.license;

import com.quadalin.esi.common.n;

import java.util.UUID;

public abstract class Question<AT> {

	private final UUID id = UUID.randomUUID();
	private final Class<AT> answerType;

	public Question(Class<AT> answerType) {
		n.a("answerType", answerType);
		this.answerType = answerType;
	}

	public UUID getID() {
		return id;
	}
	
	void validate(AT answer) { // package visible
		// isInstance is false for null, so a null answer also throws here.
		if (!answerType.isInstance(answer))
			throw new IllegalArgumentException("need " + answerType.getSimpleName());
	}

}
