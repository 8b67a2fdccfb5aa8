package unnamed;

/** An encoder's stop timeout: a stop still waiting when it runs is signalled anyway. */
public final class ScheduledTask implements Runnable {
  public final MediaEncoder encoder;
  public final int kind;

  public ScheduledTask(MediaEncoder encoder, int kind) {
    this.encoder = encoder;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (encoder.stopScheduled) {
      LogHelper.warn(encoder.tag, "The stop timed out; signalling it now.");
      encoder.signalStop();
    }
  }
}
