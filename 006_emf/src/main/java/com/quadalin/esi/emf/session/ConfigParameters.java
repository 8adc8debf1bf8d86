package com.quadalin.esi.emf.session;

/**
 * Configuration values of this package; they are read by {@link FsaConfig}.
 */
final class ConfigParameters
{
  /**
   * Mode of concurrent-writer detection in the state machine: "off", "log-only" or "exception".
   */
  static final String CONCURRENT_WRITES_MODE = FsaConfig.CONCURRENT_WRITES_MODE;

  private ConfigParameters()
  {
  }
}
