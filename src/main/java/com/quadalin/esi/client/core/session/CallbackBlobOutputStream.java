/*
 * Passes each written byte and each flush straight to a plain OutputStream. When the stream is
 * sealed, aborted or closed, it closes that stream and then reports the blob info to the callback
 * handler. Close reports success through onSeal, just as seal does.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.client.core.cache.BlobCallback;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;
import java.io.OutputStream;

/**
 * BlobOutputStream wrapper that holds callback object for notifications about full write success.
 */
public class CallbackBlobOutputStream extends AbstractBlobOutputStream {

  private final OutputStream out;
  private final BlobInfo info;
  private final BlobCallback.Handler callback;

  /**
   * Basic constructor.
   *
   * @param outputStream          outputStream
   * @param blobInfo          meta-information about blob in cache
   * @param blobCallback blobCallback
   */
  public CallbackBlobOutputStream(OutputStream outputStream, BlobInfo blobInfo,
                                  BlobCallback.Handler blobCallback) {
    // The guards avoid dereferencing a null blobInfo and leave the blob-id check to the base
    // constructor.
    super(blobInfo != null ? blobInfo.getID() : null,
        blobInfo != null ? blobInfo.getMetadata() : null);
    ArgumentValidator.requireNonNull("outputStream", outputStream);
    out = outputStream;
    info = blobInfo;
    callback = blobCallback;
  }

  @Override
  protected void writeByte(int byteValue) throws IOException {
    out.write(byteValue);
  }

  @Override
  protected void flushBuffer() throws IOException {
    out.flush();
  }

  @Override
  protected void sealImpl() throws IOException {
    out.close();
    // The output is closed before the handler is notified, so the handler only hears of the blob
    // once its data is fully written.
    callback.onSeal(info);
  }

  @Override
  protected void abortImpl() throws IOException {
    out.close();
    callback.onAbort(info);
  }

  @Override
  protected void closeImpl() throws IOException {
    out.close();
    callback.onSeal(info);
  }
}
