package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.messages.exceptions.EndBlobStreamException;
import com.quadalin.esi.client.core.access.cache.ModelManager;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.helper.util.ArgumentValidator;

import java.io.IOException;

/**
 * Model BlobInputStream implementation. Reads blob chunks sequentially from the model manager,
 * fetching the next chunk in a background thread.
 */
public class ModelBlobInputStream extends AbstractBlobInputStream {

  private final Prefetcher prefetcher;
  private byte[] buffer;
  private int position;
  /**
   * Volatile because fetchChunk runs on both the constructing thread and the prefetch threads. It
   * is pre-incremented, so the first chunk requested is index 1.
   */
  private volatile int chunkIndex;

  private final ModelManager modelManager;

  /**
   * Instantiates a new ModelBlobInputStream.
   *
   * @param modelManager the model manager
   * @param blobInfo     the blob information
   */
  public ModelBlobInputStream(ModelManager modelManager,
      BlobInfoImpl blobInfo) {
    super(blobInfo);

    ArgumentValidator.requireNonNull("ModelManager", modelManager);
    this.modelManager = modelManager;
    // The first chunk is fetched synchronously. It is null when the blob has no chunk, which makes
    // the stream empty from the start.
    this.buffer = fetchChunk();

    prefetcher = new Prefetcher();
    prefetcher.start();
  }

  @Override
  protected int readByte() throws IOException {
    if (buffer == null) {
      return -1;
    }

    int result = nextByte();
    if (result != -1) {
      return result;
    }

    try {
      // join waits for the pending prefetch and also makes prefetcher.data visible to this thread.
      prefetcher.thread.join();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }

    // An empty array from the prefetcher marks the end of the blob.
    buffer = prefetcher.data.length != 0 ? prefetcher.data : null;

    if (buffer != null) {
      // The next prefetch starts before this chunk is consumed, so fetching overlaps reading.
      prefetcher.start();
    }

    position = 0;
    if (buffer == null) {
      return -1;
    }

    result = nextByte();
    if (result != -1) {
      return result;
    }

    buffer = null;
    return -1;
  }

  @Override
  protected int bytesAvailable() throws IOException {
    // Counts only the bytes left in the current chunk, not the whole blob.
    return buffer != null ? buffer.length - position : 0;
  }

  @Override
  protected void doClose() throws IOException {
  }

  private int nextByte() {
    if (position < buffer.length) {
      // Masked to 0..255 so a 0xFF byte is not mistaken for the -1 end marker.
      int result = buffer[position] & 0xFF;
      position++;
      return result;
    } else {
      return -1;
    }
  }

  protected byte[] fetchChunk() {
    byte[] result = null;
    try {
      result = this.modelManager.readChunk(blobInfo.getID(), ++this.chunkIndex);
    } catch (EndBlobStreamException exept) {
      // Do nothing. Reached end of stream.
    }
    return result;
  }

  /**
   * Fetches the next chunk in a background thread.
   */
  class Prefetcher {

    private Thread thread;
    /**
     * Null while a fetch is running. After join it holds either the chunk or an empty array.
     */
    byte[] data;

    private Prefetcher() {
    }

    public void start() {
      data = null;
      thread = new Thread(new PrefetchTask());
      thread.start();
    }

    /**
     * Stores the next chunk, or an empty array at the end of the stream.
     */
    class PrefetchTask implements Runnable {

      @Override
      public void run() {
        byte[] result = fetchChunk();

        if (result != null) {
          data = result;
        } else {
          data = new byte[0];
        }
      }

    }

  }

}
