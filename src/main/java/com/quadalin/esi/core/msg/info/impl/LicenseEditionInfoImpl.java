/*
 * Immutable LicenseEditionInfo value. The constructor stores the product and edition names, the
 * two seat counts, the expiry date and extra properties, and each getter returns its field
 * unchanged.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.LicenseEditionInfo;

import java.util.Date;
import java.util.Properties;

/**
 * One edition of a product on a licence server, with its seat counts.
 */
public class LicenseEditionInfoImpl implements LicenseEditionInfo {

    private final String productName;
    private final String product;
    private final String editionName;
    private final String editionVersion;
    private final int count;
    private final int countAvailable;
    private final Date expirationDate;
    private final Properties properties;

    /**
     * The counts are stored as given, and countAvailable is not compared with count or with zero.
     */
    public LicenseEditionInfoImpl(String productName, String product, String editionName, String editionVersion,
            int count, int countAvailable, Date expirationDate, Properties properties) {
        this.productName = productName;
        this.product = product;
        this.editionName = editionName;
        this.editionVersion = editionVersion;
        this.count = count;
        this.countAvailable = countAvailable;
        // The Date and Properties objects are kept by reference, so changes made through them
        // after construction show up in the getters.
        this.expirationDate = expirationDate;
        this.properties = properties;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public String getProduct() {
        return product;
    }

    @Override
    public String getEditionName() {
        return editionName;
    }

    @Override
    public String getEditionVersion() {
        return editionVersion;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getCountAvailable() {
        return countAvailable;
    }

    @Override
    public Date getExpirationDate() {
        // Returns null when the constructor was given none, since no default is substituted.
        return expirationDate;
    }

    @Override
    public Properties getProperties() {
        return properties;
    }
}
