package com.quadalin.esi.emf.store.cache;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.exceptions.BlobAlreadyExistsException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * The local blob cache: a blob is written through an output stream and is there once the stream
 * is sealed.
 */
public interface BlobCache {

  /**
   * Opens the cached blob for reading.
   */
  RandomAccessFile openFile(UUID blobId) throws IOException;

  /**
   * Starts writing a blob; it fails when the blob is already cached.
   */
  BlobOutputStream openOutputStream(BlobInfo blobInfo) throws BlobAlreadyExistsException;
}
