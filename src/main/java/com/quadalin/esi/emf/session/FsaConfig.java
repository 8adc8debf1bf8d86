package com.quadalin.esi.emf.session;

import com.quadalin.esi.config.EsiConfig;

/**
 * Configuration for the file-system-adapter
 */
public class FsaConfig
{
  /**
   * Configuration key of the write-write-conflict detection mode
   */
  private static final String DETECT_CONCURRENT_WRITES_KEY = "esi.emf.fsa.detect-concurrent-writes";

  /**
   * Configured write-write-conflict detection mode; "off" when not configured
   */
  public static final String CONCURRENT_WRITES_MODE;

  static
  {
    // Read once when the class loads, so later config changes are not seen. A missing key gives
    // "off".
    CONCURRENT_WRITES_MODE = !EsiConfig.getInstance().hasPath(DETECT_CONCURRENT_WRITES_KEY) ? "off" : EsiConfig.getInstance()
      .getString(DETECT_CONCURRENT_WRITES_KEY);

  }

}
