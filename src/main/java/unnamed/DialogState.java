package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A web view's ids and what it may do now: prompts, dialogs, find and downloads need it attached to
 * the app's browser policy, the active tab and the app in the foreground. Settles the view's
 * permission requests, each once.
 */
public final class DialogState {
  public final StateCallback callback;
  public final String viewId = UUID.randomUUID().toString();
  public String documentId = UUID.randomUUID().toString();
  public boolean attached;
  public boolean suppressionEnabled;
  /** Set under a newer policy than this code knows: no capabilities are advertised or used. */
  public boolean capabilitiesLocked;
  public boolean active;
  public boolean foreground;

  public DialogState(StateCallback callback) {
    this.callback = callback;
  }

  public boolean isEnabled() {
    return attached && active && foreground;
  }

  public boolean canDownload() {
    return !capabilitiesLocked;
  }

  /** Takes a request of the current document as pending while enabled; any other is refused at once. */
  public boolean accepts(ActionRequest action) {
    if (isEnabled() && documentId.equals(action.title)) {
      callback.pending().put(action, Boolean.TRUE);
      return true;
    }
    settle(action, false, "unavailable", "inactive");
    return false;
  }

  public void settle(ActionRequest action, boolean allowed, String status, String reason) {
    if (action.handled) {
      return;
    }
    action.handled = true;
    callback.pending().remove(action);
    if (allowed) {
      action.action.run();
    } else {
      action.callbacks.onDenied();
    }
    callback.settled(action, status, reason);
  }

  public void closePending(String reason) {
    for (ActionRequest action : new ArrayList<>(callback.pending().keySet())) {
      settle(action, false, "cancelled", reason);
    }
  }
}
