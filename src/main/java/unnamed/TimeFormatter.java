package unnamed;

import java.util.Locale;

/** A time in microseconds as HH:mm:ss.SSS, for logs. */
public final class TimeFormatter {
  private TimeFormatter() {}

  public static String format(long micros) {
    long ms = micros / 1000;
    return String.format(Locale.US, "%02d:%02d:%02d.%03d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60, ms % 1000);
  }
}
