/*
 * Looks up an encoder state's name by its number.
 */
package unnamed;

/** Names of MediaEncoder's int states. */
public final class EncoderStateNames {
  private static final String[] NAMES = {"CONFIGURED", "STARTED", "PAUSED", "STOPPING", "PENDING_START", "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED"};

  private EncoderStateNames() {}

  public static String nameOf(int state) {
    // States count from 1: 1 gives CONFIGURED, 9 gives RELEASED, and any other number gives
    // "null".
    return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
  }
}
