package unnamed;

/** Closes a pending JS dialog from outside (reset of the document): reports false. */
public final class DismissTask implements Runnable {
  public final int kind;
  public final Callback2 callback;

  public DismissTask(int kind, Callback2 callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.accept(Boolean.FALSE);
  }
}
