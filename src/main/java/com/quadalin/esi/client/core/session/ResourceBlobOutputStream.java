package com.quadalin.esi.client.core.session;

import com.quadalin.esi.client.core.access.cache.ModelManager;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Blob output stream that buffers written bytes and sends them to the model manager in chunks.
 *
 */
public class ResourceBlobOutputStream extends AbstractBlobOutputStream {

  private final ModelManager communications;

  private final byte[] buffer;

  private final UUID resourceId;
  private int count;

  /**
   * Instantiates a new ResourceBlobOutputStream. Data is written for chunks sequentially.
   * Buffer size is set.
   *
   * @param blobID          the blob id
   * @param resourceID      the resource id
   * @param modelManager    the model manager
   * @param metaData        blob metadata
   * @param maxSendBuffSize resource chunk size
   */
  public ResourceBlobOutputStream(UUID blobID, UUID resourceID,
      ModelManager modelManager,
      Map<String, Object> metaData,
      int maxSendBuffSize) {
    super(blobID, metaData);
    ArgumentValidator.requireNonNull("resourceID", resourceID);
    ArgumentValidator.requireNonNull("Communications", modelManager);
    // maxSendBuffSize must be positive. With 0, the first write fails with
    // ArrayIndexOutOfBoundsException.
    ArgumentValidator.requireNonNull("bufSize", maxSendBuffSize);

    this.buffer = new byte[maxSendBuffSize];
    this.resourceId = resourceID;
    this.communications = modelManager;

  }

  @Override
  protected void writeByte(int b) throws IOException {

    // A full buffer is sent only on the next write, flush or close, not as soon as it fills.
    if (count == buffer.length) {
      sendBuffer();
    }
    buffer[count++] = (byte) b;

  }

  @Override
  protected void sealImpl() throws IOException {
    // seal and close both send the remaining bytes and finish the blob.
    closeImpl();
  }

  @Override
  protected void abortImpl() throws IOException {
    // Buffered bytes that were never sent are not transmitted; the blob is discarded.
    communications.discardBlob(resourceId, blobId);
  }

  @Override
  protected void flushBuffer() throws IOException {
    sendBuffer();
  }

  @Override
  protected void closeImpl() throws IOException {
    sendBuffer();
    communications.finishBlob(resourceId, blobId);

  }

  private void sendBuffer() {
    if (count > 0) {
      // A full buffer is passed as is and refilled by later writes. A partial one is copied to its
      // exact length, for example 3 bytes from an 8-byte buffer become a 3-byte array.
      byte[] data = buffer;
      if (count != buffer.length) {
        data = new byte[count];
        System.arraycopy(buffer, 0, data, 0, count);
      }

      communications.writeChunk(resourceId, blobId, data);

      count = 0;
    }

  }
}
