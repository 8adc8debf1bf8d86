package com.quadalin.esi.api;

import com.quadalin.esi.api.info.BlobInfo;

import java.io.InputStream;

/**
 *  This abstract class represents an reading stream for a given blob.
 */
public abstract class BlobInputStream extends InputStream {
    /**
     * Returns the properties of stored blob.
     * @return Fetched properties of stored blob.
     */
    public abstract BlobInfo getBlobInfo();
}
