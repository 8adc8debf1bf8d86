/*
 * LicenseInfo view over a string map. Each named getter looks up its LicenseConstants key in the
 * map on every call, and getLicenseInfoMap exposes the map itself.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.constants.LicenseConstants;
import com.quadalin.esi.api.info.LicenseInfo;

import java.util.Map;

/**
 * The licence details the server reports, keyed by the LicenseConstants names.
 */
public class LicenseInfoImpl implements LicenseInfo {

    private final Map<String, String> licenseInfoMap;

    public LicenseInfoImpl(Map<String, String> licenseInfoMap) {
        this.licenseInfoMap = licenseInfoMap;
    }

    @Override
    public String getUserName() {
        // Returns null when the key is absent, and a null map makes every named getter throw
        // NullPointerException.
        return licenseInfoMap.get(LicenseConstants.USER);
    }

    @Override
    public String getEdition() {
        return licenseInfoMap.get(LicenseConstants.EDITION);
    }

    @Override
    public String getLicenseType() {
        return licenseInfoMap.get(LicenseConstants.LICENSE_TYPE);
    }

    @Override
    public String getVersion() {
        return licenseInfoMap.get(LicenseConstants.VERSION);
    }

    @Override
    public String getProfile() {
        return licenseInfoMap.get(LicenseConstants.PROFILE);
    }

    @Override
    public Map<String, String> getLicenseInfoMap() {
        // Returns the live map, so changes to it alter what the named getters return.
        return licenseInfoMap;
    }
}
