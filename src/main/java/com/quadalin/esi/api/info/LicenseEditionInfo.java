package com.quadalin.esi.api.info;

import java.util.Date;
import java.util.Properties;

/**
 * One licensed edition, as grouped in the LicenseEditionServer map. Counts are ints, and extra
 * settings come as Properties.
 */
public interface LicenseEditionInfo {

    /**
     * @return product name.
     */
    public String getProductName();

    /**
     * @return product.
     */
    public String getProduct();

    /**
     * @return edition name.
     */
    public String getEditionName();

    /**
     * @return edition version.
     */
    public String getEditionVersion();

    /**
     * @return count.
     */
    public int getCount();

    /**
     * @return count available.
     */
    public int getCountAvailable();

    /**
     * @return expiration date.
     */
    public Date getExpirationDate();

    /**
     * @return Properties
     */
    public Properties getProperties();
}
