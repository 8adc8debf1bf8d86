/*
 * Reads a string size warning threshold from EsiConfig once, when the class initializes, and
 * derives from it whether the warning is on.
 */
package com.quadalin.esi.core.msg.a;

import com.quadalin.esi.config.EsiConfig;

public class StringSizeWarning {
  private static final String THRESHOLD_KEY =
      "esi.core.msg.string-size-warning-threshold";

  public static final int THRESHOLD;
  public static final boolean WARNING_ENABLED;

  static {
    // -1 when the threshold is not configured
    if (EsiConfig.getInstance().hasPath(THRESHOLD_KEY)) {
      THRESHOLD = EsiConfig.getInstance().getInt(THRESHOLD_KEY);
    } else {
      THRESHOLD = -1;
    }

    // Only a positive threshold turns the warning on; a configured 0 leaves it off, just as the
    // unset value -1 does.
    WARNING_ENABLED = THRESHOLD > 0;
  }
}
