package com.quadalin.esi.api;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;

/**
 *  This abstract class represents an writing stream for a blob.
 */
public abstract class BlobOutputStream extends OutputStream {

    /**
     *  Returns metadata of blob. For example "author" or "insertionTime".
     *
     * @return  Metadata of blob.
     */
    public abstract Map<String, Object> getMetadata();

    /**
     *  Closes the stream and stores blob on server.
     *
     * @return Database ID of stored blob  on the server.
     * @throws java.io.IOException Thrown if the connection to server lost or if
     *                             starting of closing was invalid.
     */
    public abstract UUID seal() throws IOException;

    /**
     *  Aborts the writing stream.
     *
     * @throws java.io.IOException Thrown if the connection to server lost.
     */
    public abstract void abort() throws IOException;
}
