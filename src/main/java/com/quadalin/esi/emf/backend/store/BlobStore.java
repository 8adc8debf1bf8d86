/*
 * Declares a Repository for binary blobs, each keyed by its own UUID. It covers existence and
 * BlobInfo lookups, id listings per revision or across the store, reading through a stream or a
 * RandomAccessFile, writing through an output stream opened from a BlobInfo, and deletion.
 */
package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;

import java.io.RandomAccessFile;
import java.util.List;
import java.util.UUID;

/**
 * BlobStore represents repository for binary data.
 *
 * Binaries provide own unique identifier, an UUID.
 */
public interface BlobStore extends Repository {
    boolean exists(UUID id);

    BlobInfo getBlobInfo(UUID id);

    List<BlobInfo> listBlobInfos(UUID revision);

    List<UUID> listBlobIds(UUID revision);

    List<UUID> listAllIds();

    BlobInputStream openInputStream(UUID id);

    RandomAccessFile openFile(UUID blob);

    /**
     * The signature declares BlobAlreadyExistsException, so a caller opening a blob for writing
     * must be ready for it.
     */
    BlobOutputStream openOutputStream(BlobInfo blobInfo) throws BlobAlreadyExistsException;

    void deleteBlob(UUID blob);

    List<UUID> listChildBlobs(UUID id);
}
