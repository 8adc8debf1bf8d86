/*
 * Lists the cloud editions, each with a display name, a database node limit label and two
 * capability flags; getEdition maps a display name back to its constant.
 */
package com.quadalin.esi.api.messages.license;

import com.quadalin.esi.api.messages.exceptions.EsiException;

public enum TWCloudEdition {
    STANDARD("Standard", "Single", false, false), 
    BUSINESS("Business", "Single", false, true), 
    BUSINESS_PRO("Business Pro", "Single/Cluster", true, true), 
    ENTERPRISE("Enterprise", "Single/Cluster", true, true);

    public String NAME;
    public String DB_NODE_LIMIT_LABEL;
    private boolean isDBCluster;
    private boolean isConnectionUnlimited;

    private TWCloudEdition(String name, String dbNodeLimit, boolean isDbCluster, boolean isConnectionUnlimited) {
        this.NAME = name;
        this.DB_NODE_LIMIT_LABEL = dbNodeLimit;
        this.isDBCluster = isDbCluster;
        this.isConnectionUnlimited = isConnectionUnlimited;
    }

    public boolean isDBCluster() {
        return this.isDBCluster;
    }

    public boolean isConnectionUnlimited() {
        return this.isConnectionUnlimited;
    }

    /**
     * Matches display names case-insensitively, not constant names: "business pro" gives
     * BUSINESS_PRO, but "BUSINESS_PRO" matches none and throws EsiException, as does null, since
     * equalsIgnoreCase(null) is false.
     */
    public static TWCloudEdition getEdition(String name) {
        if (STANDARD.NAME.equalsIgnoreCase(name)) {
            return STANDARD;
        }
        if (BUSINESS.NAME.equalsIgnoreCase(name)) {
            return BUSINESS;
        }
        if (BUSINESS_PRO.NAME.equalsIgnoreCase(name)) {
            return BUSINESS_PRO;
        }
        if (ENTERPRISE.NAME.equalsIgnoreCase(name)) {
            return ENTERPRISE;
        }
        throw new EsiException("The given name does not match with TWCloudEdition name.");
    }
}
