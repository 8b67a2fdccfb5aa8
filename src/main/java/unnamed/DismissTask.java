package unnamed;

import java.util.function.Consumer;

/** Closes a pending JS dialog from outside (reset of the document): reports false. */
public final class DismissTask implements Runnable {
  public final int kind;
  public final Consumer<Object> callback;

  public DismissTask(int kind, Consumer<Object> callback) {
    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.accept(Boolean.FALSE);
  }
}
