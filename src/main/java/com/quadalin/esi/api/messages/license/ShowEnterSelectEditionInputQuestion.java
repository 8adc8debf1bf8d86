/*
 * Asks the user to pick an edition. It carries the offline status, borrow period, current edition,
 * offline-support flag and a map of per-edition details, and its answer is an EditionOptions
 * holding a cancel flag and an edition name. EditionInfo holds one edition's license counts and
 * formats them for display.
 */
package com.quadalin.esi.api.messages.license;

import java.text.MessageFormat;
import java.util.Map;

public class ShowEnterSelectEditionInputQuestion extends Question<EditionOptions> {
    private final boolean offLineStatus;
    private final int borrowPeriod;
    private final String edition;
    private final boolean offlineSupport;
    /**
     * Keyed by String; the map reference is stored as passed, so the caller's later changes show
     * through the getter.
     */
    private final Map<String, EditionInfo> editionInfoMap;

    public ShowEnterSelectEditionInputQuestion(boolean offLineStatus, int borrowPeriod,
            String edition, boolean offlineSupport, Map<String, EditionInfo> editionInfoMap) {
        super(EditionOptions.class);
        this.offLineStatus = offLineStatus;
        this.borrowPeriod = borrowPeriod;
        this.edition = edition;
        this.offlineSupport = offlineSupport;
        this.editionInfoMap = editionInfoMap;
    }

    /**
     * Wraps both values in a new EditionOptions, so the answer-type check in the Answer
     * constructor always passes.
     */
    public Answer<EditionOptions> createAnswer(boolean cancel, String edition) {
        EditionOptions options = new EditionOptions(cancel, edition);
        return new Answer<>(this, options);
    }

    public boolean isOffLineStatus() {
        return this.offLineStatus;
    }

    public int getBorrowPeriod() {
        return this.borrowPeriod;
    }

    public String getEdition() {
        return this.edition;
    }

    public boolean isOfflineSupport() {
        return this.offlineSupport;
    }

    public Map<String, EditionInfo> getEditionInfoMap() {
        return this.editionInfoMap;
    }

    public static class EditionInfo {
        private String name;
        private int count;
        private int available;

        public EditionInfo(String name, int count, int available) {
            this.name = name;
            this.count = count;
            this.available = available;
        }

        public String getName() {
            return this.name;
        }

        public int getCount() {
            return this.count;
        }

        public int getAvailable() {
            return this.available;
        }

        /**
         * Shows used licenses as count minus available: name Pro, count 10, available 3 gives "Pro
         * (7 of 10 licences are in use)"; MessageFormat also applies locale number grouping, so
         * 1000 may render as "1,000".
         */
        public String getDisplayText() {
            return MessageFormat.format("{0} ({1} of {2} licences are in use)",
                    new Object[] { this.name, Integer.valueOf(this.count - this.available), Integer.valueOf(this.count) });
        }
    }
}
