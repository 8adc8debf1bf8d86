/*
 * Reads the esi.serializer section of EsiConfig once, when the class is initialized, and exposes
 * each setting as a static field. Each key is looked up with a required getter, so a missing key
 * or a wrong type makes class initialization fail.
 */
package com.quadalin.esi.serializer.codec2;

import com.quadalin.esi.config.EsiConfig;
import com.typesafe.config.Config;

public class SerializationSettings {


  public static final int eobjectSizeWarningThreshold;
  public static final int bufferSize;
  public static final int maxBufferSize;
  public static final boolean kryoRegistrationRequired;
  public static final boolean kryoReferences;
  public static final int poolMaxObjects;
  public static final int poolMaxWaitTimeMs;
  /** Not final: read each time a pooled serializer is made, so a change reaches new pools. */
  public static String compression;

  /**
   * CompressedSerializer compares the setting against this constant only, so gzip and none both
   * lead to gzip output there.
   */
  public static final String COMPRESSION_LZ4 = "lz4";
  public static final String COMPRESSION_GZIP = "gzip";
  public static final String COMPRESSION_NONE = "none";


  static {
    //get it during class loading
    Config serializorConfig = EsiConfig.getInstance().getConfig("esi.serializer");
    eobjectSizeWarningThreshold = serializorConfig.getInt("eobject-size-warning-threshold");
    bufferSize = serializorConfig.getInt("buffersize");
    maxBufferSize = serializorConfig.getInt("max-buffersize");
    kryoRegistrationRequired = serializorConfig.getBoolean("kryo-registrationrequired");
    kryoReferences = serializorConfig.getBoolean("kryo-references");
    poolMaxObjects = serializorConfig.getInt("pool-max-objects");
    poolMaxWaitTimeMs = serializorConfig.getInt("pool-max-wait-time-ms");
    compression = serializorConfig.getString("compression");
  }
}
