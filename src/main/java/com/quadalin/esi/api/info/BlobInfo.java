package com.quadalin.esi.api.info;

import java.util.Map;
import java.util.UUID;

/**
 * A stored blob and the resource that owns it; the size is an int.
 */
public interface BlobInfo {

    /**
     * @return blob ID
     */
    public UUID getID();

    /**
     * @return blob metadata.
     */
    public Map<String, Object> getMetadata();

    /**
     * @return blob size.
     */
    public int getSize();

    /**
     * @return blob owner
     */
    public UUID getOwnResourceID();

    /**
     * @return number of frames the blob is read in.
     */
    public int getTotalFrames();
}
