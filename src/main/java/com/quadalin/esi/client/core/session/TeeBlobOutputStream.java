package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;
import java.util.UUID;

/**
 * BlobOutputStream wrapper that writes to 2 BlobOutputStreams at once.
 */
public class TeeBlobOutputStream extends AbstractBlobOutputStream {

  private final BlobOutputStream first;
  private final BlobOutputStream second;

  /**
   * Instantiates TeeBlobOutputStream instance.
   *
   * @param id      the id
   * @param outputStream the blob output stream
   * @param cacheStream  the cache blob output stream
   */
  public TeeBlobOutputStream(UUID id,
      BlobOutputStream outputStream,
      BlobOutputStream cacheStream) {
    // Metadata comes from the primary stream. The null check runs after super, so a null
    // outputStream fails in the validator.
    super(id, outputStream != null ? outputStream.getMetadata() : null);

    ArgumentValidator.requireNonNull("outputStream", outputStream);
    ArgumentValidator.requireNonNull("cacheStream", cacheStream);

    first = outputStream;
    second = cacheStream;
  }

  @Override
  protected void abortImpl() throws IOException {
    // Each operation runs on first, then second. An exception from first means second is never
    // reached.
    first.abort();
    second.abort();
  }

  @Override
  protected void writeByte(int b) throws IOException {
    first.write(b);
    second.write(b);
  }

  @Override
  protected void flushBuffer() throws IOException {
    first.flush();
    second.flush();
  }

  @Override
  protected void sealImpl() throws IOException {
    first.seal();
    second.seal();
  }

  @Override
  protected void closeImpl() throws IOException {
    first.close();
    second.close();
  }

}
