package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Wraps blob in BlobOutputStream
 */
public abstract class AbstractBlobOutputStream extends BlobOutputStream {

  protected Map<String, Object> metadata;
  protected final UUID blobId;
  protected boolean closed;

  /**
   * Instantiates a new session Blob output stream.
   *
   * @param blobId   the blob id
   * @param metadata the metadata
   */
  public AbstractBlobOutputStream(UUID blobId, Map<String, Object> metadata) {
    super();
    ArgumentValidator.requireNonNull("blobID", blobId);
    this.blobId = blobId;
    // Null metadata becomes an empty map. The read-only wrapper is a view, so later changes to the
    // caller's map remain visible through it.
    if (metadata == null) {
      metadata = new HashMap<String, Object>();
    }
    this.metadata = Collections.unmodifiableMap(metadata);
  }

  @Override
  public Map<String, Object> getMetadata() {
    return metadata;
  }

  @Override
  public void write(int b) throws IOException {
    // write and flush throw IOException once the stream has been sealed, aborted or closed.
    checkOpen();
    writeByte(b);
  }

  /**
   * Override to provide way of writing at byte-level. Method should write one
   * byte of data into the stream.
   *
   * @param b the byte value to write
   * @throws IOException the IO exception
   */
  abstract protected void writeByte(int b) throws IOException;

  @Override
  public void flush() throws IOException {
    checkOpen();
    flushBuffer();
  }

  /**
   * Override to flush the buffered data to the stream. The buffered data is written
   * to the stream. This method does not close stream, therefore this method should be used when the stream should
   * be preserved open.
   *
   * @throws IOException the IO exception
   */
  protected abstract void flushBuffer() throws IOException;

  @Override
  public UUID seal() throws IOException {
    // seal, abort and close share one closed flag. Whichever runs first takes effect and the
    // others do nothing. seal still returns blobId, and if an impl throws, closed stays false.
    if (!closed) {
      sealImpl();
      closed = true;
    }
    return blobId;
  }

  /**
   * Override to provide way of closing with "commit".
   * <p/>
   * <b>Note:</b> Do not call directly.
   *
   * @throws IOException the IO exception
   */
  abstract protected void sealImpl() throws IOException;

  @Override
  public void abort() throws IOException {
    if (closed) {
      return;
    }
    abortImpl();
    closed = true;
  }

  /**
   * Override to provide way of closing with "cancel".
   * <p/>
   * <b>Note:</b> Do not call directly.
   *
   * @throws IOException the IO exception
   */
  abstract protected void abortImpl() throws IOException;

  @Override
  public void close() throws IOException {
    // close is separate from seal, so each subclass decides whether a plain close commits the
    // blob.
    if (closed) {
      return;
    }
    closeImpl();
    closed = true;
  }

  /**
   * Override to provide closing of the stream. This method closes stream with all underlying contained streams.
   * The stream can't be used anymore.
   * The method is not visible outside and can be called only by the {@code AbstractBlobOutputStream}.
   *
   * @throws IOException the IO exception
   */
  protected abstract void closeImpl() throws IOException;


  /**
   * Check open.
   *
   * @throws IOException Signals that an I/O exception has occurred.
   */
  protected void checkOpen() throws IOException {
    if (closed) {
      throw new IOException("This stream was closed");
    }
  }

}
