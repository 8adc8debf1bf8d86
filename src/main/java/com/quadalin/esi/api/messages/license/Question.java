/*
 * Base for every question: each instance gets a random UUID at creation, which answers keep to
 * refer back to it, and validate rejects values not of the declared answer type.
 */
package com.quadalin.esi.api.messages.license;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public abstract class Question<AT> {
    private final UUID id = UUID.randomUUID();
    private final Class<AT> answerType;

    public Question(Class<AT> answerType) {
        b.a("answerType", answerType);
        this.answerType = answerType;
    }

    public UUID getID() {
        return this.id;
    }

    void validate(AT value) {
        // isInstance returns false for null, so a null answer is rejected here too.
        if (!this.answerType.isInstance(value)) {
            throw new IllegalArgumentException("need " + this.answerType.getSimpleName());
        }
    }
}
