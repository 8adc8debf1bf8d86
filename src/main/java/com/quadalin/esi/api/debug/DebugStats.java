package com.quadalin.esi.api.debug;

/**
 * Named integer counters that can be read and reset one at a time or all together; MESSAGES_SENT
 * and LOAD_RESULT_COUNT are keys.
 */
public interface DebugStats
{
  /**
   * Key for messages sent.
   */
  public static String MESSAGES_SENT = "comms.messages.sent";

  /**
   * Key for load results received.
   */
  public static String LOAD_RESULT_COUNT = "comms.loadresult.count";

  /**
   * Returns the value of the counter with the given name.
   *
   * @param aKey the name
   * @return the counter value
   */
  int getInt(String aKey);

  /**
   * Resets the counter with the given name.
   *
   * @param aKey the name
   */
  void reset(String aKey);

  /**
   * Resets the counters.
   */
  void resetAll();

}
