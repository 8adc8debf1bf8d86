package com.quadalin.esi.api.info;

import java.util.Map;

/**
 * Licence details for the current user; any extra fields come as a String map.
 */
public interface LicenseInfo {

    /**
     * @return user name.
     */
    public String getUserName();

    /**
     * @return edition name.
     */
    public String getEdition();

    /**
     * @return license type.
     */
    public String getLicenseType();

    /**
     * @return version
     */
    public String getVersion();

    /**
     * @return profile
     */
    public String getProfile();

    /**
     * @return map of key and value String String
     */
    public Map<String, String> getLicenseInfoMap();

}
