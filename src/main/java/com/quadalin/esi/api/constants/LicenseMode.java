package com.quadalin.esi.api.constants;

import java.util.UUID;

public enum LicenseMode {
    ADMIN(UUID.fromString("6823ac35-de65-4647-9d4f-e7d7a9b52ca4")),
    ADMIN_PLUS(UUID.fromString("b48415dc-5f22-45cb-91e1-7c096d42ed12")),
    FULL(UUID.fromString("ec48c4cc-30e3-4c10-a311-8ddbde9a5ed0"));

    /**
     * Get license mode for the given UUID, FULL when it is not known.
     *
     * @param uuid uuid
     * @return constant value
     */
    public static LicenseMode getFromUUID(final UUID uuid) {
        // An unknown or null uuid yields FULL. Since equals is called on the constant's UUID, a
        // null argument never throws.
        if (ADMIN.getValue().equals(uuid)) {
            return ADMIN;
        } else if (ADMIN_PLUS.getValue().equals(uuid)) {
            return ADMIN_PLUS;
        } else if (FULL.getValue().equals(uuid)) {
            return FULL;
        } // else
        return FULL;
    }
    
    public static String getTextModeFromUUID(final UUID uuid) {
        // This has the same fallback as getFromUUID: anything other than ADMIN or ADMIN_PLUS gives
        // "full", null included.
        if (ADMIN.getValue().equals(uuid)) {
        	return "admin";
        } else if (ADMIN_PLUS.getValue().equals(uuid)) {
        	return "admin plus";
        } // else
        return "full";
    }

    private final UUID uuid;

    LicenseMode(final UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Get predefined license mode UUID's.
     *
     * @return license mode UUID
     */
    public UUID getValue() {
        return uuid;
    }
}
