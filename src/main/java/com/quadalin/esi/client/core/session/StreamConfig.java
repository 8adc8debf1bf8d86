/*
 * Reads the client stream and cache settings once, in a static initializer, from the config
 * exposed by EsiImpl's registered instance, and serves them through static getters. The class can
 * therefore only be initialized after an EsiImpl has been activated and given its config service.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.client.core.EsiImpl;
import com.typesafe.config.Config;

import java.util.Collections;
import java.util.List;

/**
 * Contains the ESI stream configuration parameters.
 */
public class StreamConfig {

  /**
   * Chosen by the upper-cased value of the resource-update-algorithm setting.
   */
  public static enum UpdateAlgorithm {
    FAST, NON_FAST, COPY_UNMODIFIED
  }

  private static final List<String> serviceFactories;
  private static final String SERVICE_FACTORIES_KEY = "esi.client.session.service_factories";
  /**
   * Public keys for other readers; the static initializer does not read them.
   */
  public static final String BLOB_ENABLE_KEY = "esi.client.stream.blob.enable";
  public static final String STREAM_ENABLE_KEY = "esi.client.stream.enable";

  /** The model enabled. */
  private static final boolean modelEnabled;
  private static final String MODEL_ENABLE_KEY = "esi.client.stream.model.enable";

  public static final String KEEP_ALIVE_KEY = "esi.client.stream.threadpool.keep-alive-time";
  public static final String POOL_SIZE_KEY = "esi.client.stream.threadpool.pool.size";

  private static final String UPDATE_ALGORITHM_KEY = "esi.client.cache.resource-update-algorithm";
  private static final UpdateAlgorithm updateAlgorithm;
  private static final String BUSY_WRITING_KEY = "esi.client.cache.use-busy-writing-logic";
  private static final boolean busyWritingLogic;

  /**
   * Gets the service factories list.
   *
   * @return the service factories list
   */
  public static List<String> getServiceFactories() {
    return serviceFactories;
  }

  /**
   * Checks if is model enabled.
   *
   * @return true, if is model enabled
   */
  public static boolean isModelEnabled() {
    return modelEnabled;
  }

  public static UpdateAlgorithm getUpdateAlgorithm() {
    return updateAlgorithm;
  }

  public static boolean isBusyWritingLogic() {
    return busyWritingLogic;
  }

  static {
    // A null instance or a missing config service here fails class initialization, and
    // StreamConfig then stays unusable in this class loader.
    Config config = EsiImpl.getInstance().getConfig();

    modelEnabled = config.getBoolean(MODEL_ENABLE_KEY);

    List<String> defensive = config.getStringList(SERVICE_FACTORIES_KEY);
    serviceFactories = Collections.unmodifiableList(defensive);

    String algoName = EsiImpl.getInstance().getConfig().getString(UPDATE_ALGORITHM_KEY);

    // Upper-casing lets the setting match in any case, so "fast" gives FAST; a name that matches
    // no constant makes valueOf throw IllegalArgumentException.
    updateAlgorithm = UpdateAlgorithm.valueOf(algoName != null ? algoName.toUpperCase() : null);

    busyWritingLogic = EsiImpl.getInstance().getConfig().getBoolean(BUSY_WRITING_KEY);

  }
}
