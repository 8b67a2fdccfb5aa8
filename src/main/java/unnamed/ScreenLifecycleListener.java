package unnamed;

/** Hears a screen appear and disappear. */
public interface ScreenLifecycleListener {
  void willAppear();

  void didAppear();

  void willDisappear();

  void didDisappear();
}
