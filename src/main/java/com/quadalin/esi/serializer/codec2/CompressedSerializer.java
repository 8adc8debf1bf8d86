/*
 * Wraps a KryoBufferSerializer so that its output is compressed with gzip or lz4 and its input is
 * decompressed before decoding. Both toBinary and fromBinary reset the delegate's reference
 * resolver and pass this instance to releaseCallback in a finally block, so it goes back to its
 * pool even when a step throws. Writing uses the codec fixed at construction, while reading picks
 * the codec from each message's first byte, so either format can be read whatever the current
 * setting is.
 */
package com.quadalin.esi.serializer.codec2;

import com.esotericsoftware.kryo.KryoException;
import com.google.common.primitives.Bytes;
import com.quadalin.esi.common.core.capability.Capability;
import com.quadalin.esi.serializer.ISerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.jpountz.lz4.LZ4Factory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serializer that compresses the output of a delegate serializer with 'gzip' or 'lz4', depending on the
 * configured compression.
 */
public class CompressedSerializer extends PooledSerializer {
  private static final Logger log = LoggerFactory.getLogger(CompressedSerializer.class);
  private static final byte MARKER_BYTE = '|';
  private final Capability capability;
  private final Consumer<ISerializer> releaseCallback;
  private final KryoBufferSerializer delegate;
  private final LZ4Factory lz4Factory = LZ4Factory.fastestInstance();
  /**
   * Fixed once per instance, so a later change to SerializationSettings.compression only affects
   * serializers built afterwards; any value other than "lz4", including "none", selects gzip.
   */
  private final boolean useGzip = !SerializationSettings.compression.equals(SerializationSettings.COMPRESSION_LZ4);

  /**
   * Creates compressing serializer.
   *
   * @param capability capability supported by this serializer
   * @param delegate delegate serializer to handle actual serialization and deserialization
   * @param releaseCallback callback invoked after each toBinary/fromBinary invocation; can
   *                        be used to implement simple pooling
   */
  public CompressedSerializer(Capability capability, KryoBufferSerializer delegate, Consumer<ISerializer> releaseCallback) {
    if (delegate == null) {
      throw new NullPointerException("Delegate serializer cannot be null.");
    }
    this.delegate = delegate;
    this.releaseCallback = releaseCallback;
    this.capability = capability;
  }

  @Override
  public Object fromBinary(byte[] bytes) {
    // The reset and release in finally run even if unzip or the delegate throws, so a failed
    // message still returns this serializer.
    final Object retValue;
    try {
      retValue = delegate.fromBinary(unzip(bytes));
    } finally {
      delegate.reset();
      releaseCallback.accept(this);
    }
    return retValue;
  }

  @Override
  public Capability getCapability() {
    return capability;
  }

  private byte[] gunzip(byte[] input) {
    try (ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(input))) {
      byte[] temp = new byte[4096];
      // Copies the decompressed stream in 4096-byte chunks until read returns -1 at the end of the
      // gzip data.
      for (int i; (i = gzis.read(temp)) != -1;) {
        buffer.write(temp, 0, i);
      }
      buffer.flush();
      gzis.close();
      return buffer.toByteArray();
    } catch (Exception ex) {
      log.error("Exception while decompressing serialized message " + input, ex);
      // Read failures are rethrown as KryoException, so the caller of fromBinary sees the error.
      throw new KryoException("Failed to decompress serialized message", ex);
    }
  }

  private byte[] gzip(byte[] object) {
    try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(baos)) {
      gzipOutputStream.write(object);
      gzipOutputStream.close();
      return baos.toByteArray();

    } catch (Exception ex) {
      log.error("Exception while compressing serialized message " + object, ex);

      // Write failures are only logged, and the caller receives a zero-length array instead of an
      // exception.
      return new byte[0];
    }
  }

  private int readLength(byte[] bytes) {
    // ByteBuffer is big-endian by default and getInt reads bytes 1 to 4, after the marker at index
    // 0; wrap with offset 1 and length 5 requires the array to hold at least six bytes.
    ByteBuffer buf = ByteBuffer.wrap(bytes, 1, 5);
    return buf.getInt();
  }

  /**
   * Builds the five-byte lz4 header, the marker followed by the uncompressed length, so a length
   * of 300 gives 7C 00 00 01 2C.
   */
  private byte[] encodeHeader(int length) {
    ByteBuffer buf = ByteBuffer.allocate(5);
    buf.put(MARKER_BYTE);
    buf.putInt(length);

    return buf.array();
  }

  private byte[] lz4Decompress(byte[] bytes) {
    int uncompressedLen = readLength(bytes);

    byte[] uncompressed = new byte[uncompressedLen];

    // The fast decompressor needs the exact uncompressed size, taken from the header, and reads
    // the compressed data starting after the five header bytes.
    lz4Factory.fastDecompressor().decompress(bytes, 5, uncompressed, 0, uncompressedLen);

    return uncompressed;
  }

  private byte[] lz4Compress(byte[] object) {
    byte[] compressed = lz4Factory.fastCompressor().compress(object);
    return Bytes.concat(encodeHeader(object.length), compressed);
  }

  @Override
  public byte[] toBinary(Object object) {
    final byte[] retValue;
    try {
      retValue = compressWithMode(delegate.toBinary(object));
    } finally {
      delegate.reset();
      releaseCallback.accept(this);
    }
    return retValue;
  }

  @Override
  public byte[] unzip(byte[] bytes) {
    // A gzip stream always starts with the magic byte 0x1f, never '|', so the marker alone tells
    // the formats apart; an empty array throws ArrayIndexOutOfBoundsException here.
    return bytes[0] != MARKER_BYTE ? gunzip(bytes) : lz4Decompress(bytes);
  }

  private byte[] compressWithMode(byte[] objectBytes) {
    return useGzip ? gzip(objectBytes) : lz4Compress(objectBytes);
  }
}
