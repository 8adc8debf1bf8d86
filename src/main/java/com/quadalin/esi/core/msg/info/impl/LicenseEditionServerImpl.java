/*
 * Immutable LicenseEditionServer value that names one licence server and maps string keys to lists
 * of LicenseEditionInfo, returned as stored.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.LicenseEditionInfo;
import com.quadalin.esi.api.info.LicenseEditionServer;

import java.util.List;
import java.util.Map;

/**
 * The editions a licence server offers, by edition.
 */
public class LicenseEditionServerImpl implements LicenseEditionServer {

    private final String serverName;
    private final Map<String, List<LicenseEditionInfo>> licenseEditionInfoMap;

    /**
     * The map and its lists are kept by reference, not copied, so callers share them and can
     * change them.
     */
    public LicenseEditionServerImpl(String serverName, Map<String, List<LicenseEditionInfo>> licenseEditionInfoMap) {
        this.serverName = serverName;
        this.licenseEditionInfoMap = licenseEditionInfoMap;
    }

    @Override
    public String getServerName() {
        return serverName;
    }

    @Override
    public Map<String, List<LicenseEditionInfo>> getLicenseEditionInfoMap() {
        return licenseEditionInfoMap;
    }
}
