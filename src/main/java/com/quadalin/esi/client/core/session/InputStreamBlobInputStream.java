package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.info.BlobInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * BlobInputStream implementation that wraps pure InputStream.
 */
public class InputStreamBlobInputStream extends AbstractBlobInputStream {

  /** The stream. */
  private final InputStream stream;

  /**
   * Instantiates a new input stream input stream.
   *
   * @param in the input stream
   * @param blobInfo the blob information
   */
  public InputStreamBlobInputStream(InputStream in, BlobInfo blobInfo) {
    // in is not checked here; a null stream fails on the first read.
    super(blobInfo);
    stream = in;
  }

  @Override
  protected int readByte() throws IOException {
    return stream.read();
  }

  @Override
  protected int bytesAvailable() throws IOException {
    return stream.available();
  }

  @Override
  protected void doClose() throws IOException {
    // Closing this stream also closes the wrapped stream.
    stream.close();
  }

}
