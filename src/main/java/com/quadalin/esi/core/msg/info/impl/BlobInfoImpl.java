/*
 * Holds a blob's ID, metadata, size, frame count and owning resource ID for the BlobInfo getters.
 * All references are stored as given, so the getters return exactly what the constructor received.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.BlobInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BlobInfoImpl implements BlobInfo
{
    private final UUID id;
    private final Map<String, Object> metadata;
    private final int size;
    private final int totalFrames;
    private final UUID resourceID;


    public BlobInfoImpl(UUID id, Map<String, Object> metadata, int size, int frameAmount, UUID resourceID)
    {
        this.id = id;
        // A null metadata argument becomes a new empty HashMap, so getMetadata never returns null;
        // a non-null map is kept without copying, so later changes by the caller show here.
        this.metadata = metadata != null ? metadata : new HashMap<String, Object>();
        this.size = size;
        // The frameAmount argument is what getTotalFrames returns.
        this.totalFrames = frameAmount;
        this.resourceID = resourceID;
    }


    @Override
    public UUID getID()
    {
        return id;
    }


    @Override
    public Map<String, Object> getMetadata()
    {
        return metadata;
    }


    @Override
    public int getSize()
    {
        return size;
    }


    @Override
    public int getTotalFrames()
    {
        return totalFrames;
    }


    @Override
    public UUID getOwnResourceID()
    {
        return resourceID;
    }
}
