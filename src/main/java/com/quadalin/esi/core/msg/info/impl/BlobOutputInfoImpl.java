package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.helper.a.b;

import java.util.Map;
import java.util.UUID;

/**
 * Describes a blob that is still being written through a BlobOutputStream. Metadata comes from the
 * stream, while size and frame count are not tracked here.
 */
public class BlobOutputInfoImpl implements BlobInfo
{
    private final BlobOutputStream outstream;
    private final UUID id;
    private final UUID resourceID;
    private final boolean isAddToServerImmediately;


    /**
     * Constructor
     *
     * @param outstream                 <code>BlobOutputStream</code>
     * @param id                        Blob's id
     * @param resourceID                related resource's id
     * @param isAddToServerImmediately  if <code>true</code> the blob is to be added to the server immediately
     */
    public BlobOutputInfoImpl(BlobOutputStream outstream, UUID id, UUID resourceID, boolean isAddToServerImmediately)
    {
        b.a("BlobOutputStream", outstream);
        b.a("blobID", id);
        b.a("resourceID", resourceID);

        this.outstream = outstream;
        this.id = id;
        this.resourceID = resourceID;
        this.isAddToServerImmediately = isAddToServerImmediately;
    }


    /**
     * Gets the output stream of the blob.
     *
     * @return <code>BlobOutputStream</code>
     */
    public BlobOutputStream getOutstream()
    {
        return outstream;
    }


    @Override
    public UUID getID()
    {
        return id;
    }


    @Override
    public Map<String, Object> getMetadata()
    {
        // This is read from the stream on every call, so it reflects the stream's metadata at that
        // moment.
        return outstream.getMetadata();
    }


    @Override
    public int getSize()
    {
        // This is always 0. The class holds no size, so callers must not rely on it.
        return 0;
    }


    @Override
    public int getTotalFrames()
    {
        // This is always 0, for the same reason as getSize.
        return 0;
    }


    @Override
    public UUID getOwnResourceID()
    {
        return resourceID;
    }


    /**
     * Tells whether the blob is to be added to the server immediately.
     *
     * @return <code>true</code> If the blob is to be added to the server immediately
     */
    public boolean isAddToServerImmediately()
    {
        return isAddToServerImmediately;
    }
}
