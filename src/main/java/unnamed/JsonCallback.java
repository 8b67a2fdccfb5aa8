package unnamed;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Sends a JSON event to JS through a WebDocumentController: kind 0 holds it, kind 1 holds a
 * WeakReference to it and drops events once it is gone.
 */
public final class JsonCallback {
  public final int kind;
  public final Object target;

  public JsonCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public void accept(JSONObject json) {
    Object controller = kind == 1 ? ((WeakReference<?>) target).get() : target;
    if (controller != null) {
      ((WebDocumentController) controller).emitEvent(json);
    }
  }
}
