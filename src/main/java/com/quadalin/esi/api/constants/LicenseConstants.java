/*
 * Property key strings for license details, followed by the license type text values.
 */
package com.quadalin.esi.api.constants;

public interface LicenseConstants {

	String EDITION = "edition";
    String LICENSE_TYPE = "licenseType";
    String VERSION_NUMBER = "versionNumber";
    String VERSION = "version";
    String USER = "user";
    String KEY_ID = "keyID";
    String PROFILE = "profile";
    /**
     * The key text is userLimit, not the constant's name.
     */
    String CONNECTION_LIMIT = "userLimit";
    String ACADEMIC = "academic";
    String EXPIRE_DATE = "expireDate";

    String COMMERCIAL = "Commercial";
    /**
     * Compile-time concatenation gives "Commercial with expiration".
     */
    String COMMERCIAL_WITH_EXPIRATION = "Commercial" + " " + "with expiration";
    String EVALUATION = "Evaluation";

}
