package com.quadalin.esi.core.msg.info.impl;

import java.util.UUID;

/**
 * A metaclass named by its package ID and class name.
 */
public class EPkgIDandClass {

    private final UUID ePackageID;
    private final String eClassName;

    public EPkgIDandClass(UUID ePackageID, String eClassName) {
        this.ePackageID = ePackageID;
        this.eClassName = eClassName;
    }

    public UUID getEPackageID() {
        return ePackageID;
    }

    public String getEClassName() {
        return eClassName;
    }
}
