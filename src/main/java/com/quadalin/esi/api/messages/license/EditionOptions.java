/*
 * Immutable pair of a cancel flag and an edition name, built by
 * ShowEnterSelectEditionInputQuestion.createAnswer as the value of its answer.
 */
package com.quadalin.esi.api.messages.license;

public class EditionOptions {
    private final boolean cancel;
    private final String edition;

    public EditionOptions(boolean cancel, String edition) {
        this.cancel = cancel;
        this.edition = edition;
    }

    public String getEdition() {
        return this.edition;
    }

    public boolean isCancel() {
        return this.cancel;
    }

}
