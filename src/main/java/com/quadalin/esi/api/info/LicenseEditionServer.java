package com.quadalin.esi.api.info;

import java.util.List;
import java.util.Map;

/**
 * Editions are keyed by name, and each key may hold several infos.
 */
public interface LicenseEditionServer {

    /**
     * @return license server name.
     */
    public String getServerName();

    /**
     * @return Map<String, List<LicenseEditionInfo>>, edition -> edition infos.
     */
    public Map<String, List<LicenseEditionInfo>> getLicenseEditionInfoMap();
}
