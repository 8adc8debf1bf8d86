/*
 * Bundles several blobs keyed by UUID. Each value is a byte[][], holding that blob's data as an
 * array of chunks.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.Map;
import java.util.UUID;

/**
 * Maps blob IDs to their data chunks.
 */
public class MultiBlobData
{

    private final Map<UUID, byte[][]> blobIdToDataMap;

    /**
     * Keeps the caller's map itself, not a copy.
     */
    public MultiBlobData(Map<UUID, byte[][]> blobIdToDataMap)
    {
        this.blobIdToDataMap = blobIdToDataMap;
    }

    public Map<UUID, byte[][]> getBlobIdToDataMap()
    {
        return blobIdToDataMap;
    }
}
