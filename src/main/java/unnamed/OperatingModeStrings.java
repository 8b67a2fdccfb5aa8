/*
 * Formats an int mode as text; 3 gives "OperatingMode(mode=3)".
 */
package unnamed;

public abstract class OperatingModeStrings {
   public static String describe(int mode) {
      return "OperatingMode(mode=" + mode + ")";
   }
}
