/*
 * Publishes the first activated instance through a static handle, so callers can reach the
 * injected EsiConfigService's Config via getInstance().getEsiConfig().
 */
package com.quadalin.esi.common.config;

import com.quadalin.esi.config.EsiConfigService;
import com.typesafe.config.Config;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ESIConfigOSGIServiceProvider {
    private static final Logger LOG = LoggerFactory.getLogger(ESIConfigOSGIServiceProvider.class);
    private static ESIConfigOSGIServiceProvider INSTANCE = null;

    private EsiConfigService service;

    public ESIConfigOSGIServiceProvider() {
    }

    public void activate(BundleContext context) {
        // While an instance is registered, later activations are ignored and the earlier one stays
        // returned.
        if (INSTANCE != null) {
            return;
        }
        INSTANCE = this;
        LOG.info("ESIConfigOSGIServiceProvider is activated");
    }

    public void deactivate(BundleContext context) {
        // Clears the handle even when another instance was stored.
        INSTANCE = null;
        LOG.info("ESIConfigOSGIServiceProvider is deactivated");
    }

    /**
     * Returns null before activation or after deactivation.
     */
    public static ESIConfigOSGIServiceProvider getInstance() {
        return INSTANCE;
    }

    public Config getEsiConfig() {
        return service.getConfig();
    }

    public void setEsiConfigService(EsiConfigService service) {
        this.service = service;
    }

}
