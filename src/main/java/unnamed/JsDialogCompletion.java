/*
 * Finishes a WebView JavaScript dialog: it takes and dismisses the controller's open dialog,
 * answers the page's JsResult, then sends a closed event to JS. Every path that can end the dialog
 * holds the same instance or the same flag array.
 */
package unnamed;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.widget.EditText;

import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settles one JS dialog once, whichever of its buttons, cancel, dismiss or reset comes first: true
 * confirms (a prompt with the typed text), false cancels.
 */
public final class JsDialogCompletion implements Consumer<Object> {
  public final WebViewDialogController controller;
  /**
   * One-element array shared by every callback of this dialog; the first call sets it, and each
   * later call returns at once.
   */
  public final boolean[] completed;
  public final String documentId;
  public final EditText input;
  public final JsResult result;
  public final String dialogType;
  public final String dialogId;

  public JsDialogCompletion(WebViewDialogController controller, boolean[] completed, String documentId, EditText input, JsResult result, String dialogType, String dialogId) {
    this.controller = controller;
    this.completed = completed;
    this.documentId = documentId;
    this.input = input;
    this.result = result;
    this.dialogType = dialogType;
    this.dialogId = dialogId;
  }

  @Override
  public void accept(Object value) {
    if (completed[0]) {
      return;
    }
    // Set before dismiss(), whose listener calls back here.
    completed[0] = true;
    // The dialog is taken from the controller and the field cleared before dismiss, so the
    // controller no longer holds a closed dialog.
    AlertDialog dialog = controller.dialog;
    controller.dialog = null;
    if (dialog != null) {
      dialog.dismiss();
    }
    // Only Boolean.TRUE confirms; null, strings and any other object cancel.
    boolean confirmed = Boolean.TRUE.equals(value);
    // A non-null input marks a prompt, and its result is cast to JsPromptResult to pass the typed
    // text.
    if (!confirmed) {
      result.cancel();
    } else if (input != null) {
      ((JsPromptResult) result).confirm(input.getText().toString());
    } else {
      result.confirm();
    }
    try {
      // The event goes out only after the page's dialog call has been answered; a JSONException
      // while building it drops the event.
      controller.sendDialogEvent(documentId, "jsDialog", new JSONObject().put("state", "closed").put("dialogType", dialogType).put("dialogId", dialogId).put("confirmed", confirmed));
    } catch (JSONException ignored) {}
  }
}
