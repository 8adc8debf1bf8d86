package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;

/**
 * Wraps blob in BlobInputStream.
 */
public abstract class AbstractBlobInputStream extends BlobInputStream {

  /**
   * Instantiates a new session blob input stream.
   *
   * @param blobInfo the blob information
   */
  public AbstractBlobInputStream(BlobInfo blobInfo) {
    // Checked before any subclass field is set. TeeBlobInputStream passes null here when its input
    // is null.
    ArgumentValidator.requireNonNull("blobInfo", blobInfo);
    this.blobInfo = blobInfo;
  }

  protected BlobInfo blobInfo;
  protected boolean closed;

  @Override
  public BlobInfo getBlobInfo() {
    return this.blobInfo;
  }

  /**
   * read and available throw IOException after close. Subclasses implement only the byte-level
   * hooks.
   */
  @Override
  public int read() throws IOException {
    checkOpen();
    return readByte();
  }

  /**
   * Override to provide way of reading at byte-level.
   * <p/>
   * <b>Note:</b> Do not call directly.
   *
   * @return int raw byte
   * @throws IOException the IO exception
   */
  abstract protected int readByte() throws IOException;

  @Override
  public int available() throws IOException {
    checkOpen();
    return bytesAvailable();
  }

  /**
   * Provides implementation-specific way of controlling availability.
   *
   * @return the int
   * @throws IOException the IO exception
   */
  abstract protected int bytesAvailable() throws IOException;

  @Override
  public void close() throws IOException {
    // Close is idempotent, so doClose runs at most once. If doClose throws, closed stays false and
    // a later close calls it again.
    if (closed) {
      return;
    }
    doClose();
    closed = true;
  }

  /**
   * Override to provide releasing of underlying resources.
   * <p/>
   * <b>Note:</b> Do not call directly.
   *
   * @throws IOException the IO exception
   */
  protected abstract void doClose() throws IOException;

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
