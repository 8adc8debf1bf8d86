package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;

/**
 * TeeBlobInputStream is implementation of 'tee' input stream designed for
 * simultaneous working with two streams: one incoming and one outgoing.
 * It reads data from incoming stream, write them to outgoing stream and return
 * data like usual stream. This approach allows effectively copy data from one
 * stream to another.
 * <p/>
 * <b>Note:</b> Designed for streams from ESI.
 */
public class TeeBlobInputStream extends AbstractBlobInputStream {

  private final BlobInputStream input;
  private final BlobOutputStream output;

  /**
   * Basic constructor.
   *
   * @param in  incoming stream
   * @param out outgoing stream
   */
  public TeeBlobInputStream(BlobInputStream in, BlobOutputStream out) {
    // A null input shows up as a null blobInfo to the superclass check, which runs before out is
    // checked.
    super(in == null ? null : in.getBlobInfo());
    ArgumentValidator.requireNonNull("outputStream", out);
    input = in;
    output = out;
  }

  /**
   * Reads the rest of the incoming stream, copying it to the outgoing stream.
   *
   * @throws IOException the IO exception
   */
  public void drain() throws IOException {
    // Reads until -1 so every remaining byte reaches the output. A later close then finds the
    // input exhausted and seals.
    int ret = readByte();
    while (ret != -1) {
      ret = readByte();
    }
  }

  @Override
  protected int readByte() throws IOException {
    int result = input.read();
    if (result != -1) {
      output.write((byte) result);
    }
    return result;
  }

  @Override
  protected int bytesAvailable() throws IOException {
    return input.available();
  }

  @Override
  protected void doClose() throws IOException {
    // One extra read probes for the end of input. The output is sealed only when the input was
    // fully consumed; otherwise it is aborted. The probed byte is not written.
    int ret = 0;
    try {
      ret = input.read();
    } finally {
      input.close();
      if (ret == -1) {
        output.seal();
      } else {
        output.abort();
      }
    }
  }

}
