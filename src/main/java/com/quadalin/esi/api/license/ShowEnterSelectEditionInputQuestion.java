/*
 * Asks the user to pick an edition, carrying the offline status, borrow period, current edition
 * and per-edition license counts, all fixed at construction and only read through getters. The
 * reply is an EditionOptions holding a cancel flag and the chosen edition name.
 */
package com.quadalin.esi.api.license;

import java.text.MessageFormat;
import java.util.Map;

public class ShowEnterSelectEditionInputQuestion extends Question<ShowEnterSelectEditionInputQuestion.EditionOptions> {

    private final boolean offLineStatus;
    
    private final int  borrowPeriod;
    
    private final String edition;
    
    private final boolean  offlineSupport;

    /**
     * Kept as the caller's map, not a copy, so later changes to that map show through
     * getEditionInfoMap.
     */
    private final Map<String, EditionInfo> editionInfoMap;

	/**
	 * @param offLineStatus
	 *            : Shows if user is under offline status
	 * @param borrowPeriod
	 *            : maximum borrow period that user can select in offline status
	 * @param edition
	 *            : Chosen edition
	 * @param offlineSupport
	 *            : current license holder supports offline license or not
	 * @param editionInfoMap
	 *            : A map from edition to edition info
	 */
    public ShowEnterSelectEditionInputQuestion(boolean offLineStatus, int borrowPeriod, String edition, boolean offlineSupport,
            Map<String, EditionInfo> editionInfoMap) {
        super(EditionOptions.class);
        this.offLineStatus = offLineStatus;
        this.borrowPeriod = borrowPeriod;
        this.edition = edition;
        this.offlineSupport = offlineSupport;
        this.editionInfoMap = editionInfoMap;
    }

    /**
     * Wraps both values in EditionOptions before building the Answer; the edition name is not
     * checked against editionInfoMap, since validate only checks that the value is an
     * EditionOptions.
     */
    public Answer<EditionOptions> createAnswer(boolean isCancel, String selectedEdition) {
        EditionOptions editionOptions = new EditionOptions(isCancel, selectedEdition);
        return new Answer<>(this, editionOptions);
    }
    
	public boolean isOffLineStatus() {
		return offLineStatus;
	}

	public int getBorrowPeriod() {
		return borrowPeriod;
	}

	public String getEdition() {
		return edition;
	}
	
	public boolean isOfflineSupport() {
		return offlineSupport;
	}

	public Map<String, EditionInfo> getEditionInfoMap() {
		return editionInfoMap;
	}

	/**
	 * Reply value of this question, with no setters, so it does not change after construction.
	 */
	public static class EditionOptions {

        private boolean cancel;

        private String edition;

        public EditionOptions(boolean cancel, String edition) {
            this.cancel = cancel;
            this.edition = edition;
        }

        public String getEdition() {
            return edition;
        }

        public boolean isCancel() {
            return cancel;
        }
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
         * In-use count is count minus available: name Standard, count 10, available 3 gives
         * "Standard (7 of 10 licences are in use)". MessageFormat formats the numbers for the
         * default locale, so 1000 may show as 1,000.
         */
        public String getDisplayText() {
            return MessageFormat.format("{0} ({1} of {2} licences are in use)", name, (count - available), count);
        }
    }
}
