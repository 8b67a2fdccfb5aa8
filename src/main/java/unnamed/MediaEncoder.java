package unnamed;

import android.util.Range;

import java.util.concurrent.ScheduledFuture;

/**
 * CameraX's encoder as its stop sees it. The state is stored as ordinal + 1: 1 CONFIGURED,
 * 2 STARTED, 3 PAUSED, 4 STOPPING, 5 PENDING_START, 6 PENDING_START_PAUSED, 7 PENDING_RELEASE,
 * 8 ERROR, 9 RELEASED. The time range's lower bound is Long.MAX_VALUE until a start is recorded.
 */
public class MediaEncoder {
  public final String tag;
  public int state = 1;
  public Range<Long> timeRange = Range.create(Long.MAX_VALUE, Long.MAX_VALUE);
  public Object pendingInput;
  public boolean stopScheduled;
  public ScheduledFuture<?> stopTimeoutFuture;

  public MediaEncoder(String tag) {
    this.tag = tag;
  }

  public void setState(int state) {
    this.state = state;
  }

  /** Ends the stream: the stop no longer waits, and the encoder is configured again. */
  public void signalStop() {
    stopScheduled = false;
    setState(1);
    if (stopTimeoutFuture != null) {
      stopTimeoutFuture.cancel(false);
    }
  }
}
