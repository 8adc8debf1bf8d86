/*
 * Holds a typed reply to a Question; the package-private constructor has the question validate the
 * value first, then keeps only the question's ID rather than the question itself.
 */
package com.quadalin.esi.api.messages.license;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class Answer<AT> {
    private UUID questionID;
    private AT value;

    Answer(Question<AT> inReplyTo, AT value) {
        b.a("inReplyTo", inReplyTo);
        b.a("value", value);
        inReplyTo.validate(value);
        this.questionID = inReplyTo.getID();
        this.value = value;
    }

    public AT getValue() {
        return this.value;
    }

    public UUID getQuestionID() {
        return this.questionID;
    }
}
