package unnamed;

/** What a request does when it is refused; ActionRequest.action runs when it is allowed. */
public interface ActionCallbacks {
  void onDenied();
}
