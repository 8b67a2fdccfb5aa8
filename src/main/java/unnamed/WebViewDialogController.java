/*
 * Mediates JavaScript dialogs, context-menu image saving and find-in-page for one web view, and
 * reports events as JSON through messageSender. Every path first checks viewState: it must be
 * enabled, and the incoming viewId and documentId must match. Dialogs are limited to one open at a
 * time, a cap of MAX_DIALOGS and one per second. sendContextMenuEvent records the image URL for a
 * matching contextId, and handleSaveImage uses it once. A find "show" queues a request that
 * startFindAll moves to currentFind, and next and previous work only while nothing is queued or
 * running.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.SystemClock;
import android.webkit.JsResult;
import android.widget.EditText;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewDialogController {
  private static final long DIALOG_MIN_INTERVAL_MS = 1000L;
  private static final int MAX_DIALOGS = 3;

  public final ReactWebView webView;
  public final DialogState viewState;
  public final JsonCallback messageSender;
  /**
   * Set by the first suppressed-dialog event, so later suppressions are not reported while it
   * stays true.
   */
  public boolean suppressedNotified;
  public String saveImageContextId;
  public String saveImageUrl;
  public String saveDocumentId;
  public AlertDialog dialog;
  public int dialogCount;
  /**
   * Starting at minus the interval lets the first dialog pass the rate check, since nowMs -
   * (-1000) >= 1000 for any nowMs of 0 or more.
   */
  public long lastDialogTimeMillis = -DIALOG_MIN_INTERVAL_MS;
  public DismissTask cancelCallback;
  public boolean findActive;
  public String findQuery;
  public FindRequest pendingFind;
  public FindRequest currentFind;
  public FindRequest lastFind;

  public WebViewDialogController(ReactWebView webView, DialogState viewState, JsonCallback messageSender) {
    this.webView = webView;
    this.viewState = viewState;
    this.messageSender = messageSender;
  }

  public static String sanitizeUrl(String url) {
    if (url == null) {
      return null;
    }

    Uri parsedUrl = Uri.parse(url);
    String scheme = parsedUrl.getScheme();
    if (!"https".equals(scheme) && !"http".equals(scheme)) {
      return null;
    }
    if (parsedUrl.getHost() == null || parsedUrl.getUserInfo() != null) {
      return null;
    }

    return parsedUrl.buildUpon()
        .path("")
        .clearQuery()
        .fragment(null)
        .build()
        .toString();
  }

  public final void handleSaveImage(JSONObject json) {
    if (!"saveImage".equals(json.optString("action")) ||
        !viewState.isEnabled() ||
        !viewState.viewId.equals(json.optString("viewId")) ||
        !viewState.documentId.equals(json.optString("documentId")) ||
        !viewState.documentId.equals(saveDocumentId) ||
        saveImageContextId == null ||
        !saveImageContextId.equals(json.optString("contextId")) ||
        saveImageUrl == null) {
      return;
    }

    // All three fields are cleared before saving, so a repeated message with the same contextId
    // does nothing.
    String url = saveImageUrl;
    saveImageContextId = null;
    saveImageUrl = null;
    saveDocumentId = null;
    webView.imageSaver.save(url);
  }

  public final void showJsDialog(String dialogType, String url, String message, String defaultValue, JsResult result) {
    String sanitizedUrl = sanitizeUrl(url);
    Activity activity = webView.getThemedReactContext().getReactApplicationContext().getCurrentActivity();
    long nowMs = SystemClock.uptimeMillis();

    // Dialogs are limited in number and rate; anything else is cancelled.
    if (!viewState.isEnabled() ||
        sanitizedUrl == null ||
        dialog != null ||
        dialogCount >= MAX_DIALOGS ||
        nowMs - lastDialogTimeMillis < DIALOG_MIN_INTERVAL_MS ||
        activity == null ||
        activity.isFinishing() ||
        activity.isDestroyed()) {
      // Cancelling the JsResult lets the page's dialog call return instead of waiting for an
      // answer.
      result.cancel();
      if (!suppressedNotified && viewState.suppressionEnabled) {
        suppressedNotified = true;
        try {
          JSONObject data = new JSONObject().put("state", "suppressed").put("dialogType", dialogType);
          sendDialogEvent(viewState.documentId, "jsDialog", data);
        } catch (JSONException ignored) {}
      }
      return;
    }

    String documentId = viewState.documentId;
    String dialogId = UUID.randomUUID().toString();
    // Only prompt dialogs get an input field, which is single-line and pre-filled with
    // defaultValue.
    EditText input = "prompt".equals(dialogType) ? new EditText(activity) : null;
    if (input != null) {
      input.setSingleLine();
      input.setText(defaultValue);
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setTitle(sanitizedUrl)
        .setMessage(message);
    if (input != null) {
      builder.setView(input);
    }

    boolean[] completed = {false};
    JsDialogCompletion completion = new JsDialogCompletion(this, completed, documentId, input, result, dialogType, dialogId);

    builder.setPositiveButton(android.R.string.ok, new DialogButtonListener(0, completion));
    // An alert offers only OK, while confirm and prompt dialogs also offer Cancel.
    if (!"alert".equals(dialogType)) {
      builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener(1, completion));
    }
    builder.setOnCancelListener(new DialogCancelListener(0, completion));

    dialog = builder.create();
    dialog.setOnDismissListener(new DismissCallbackListener(completion));
    // Kept so that reset() can run it for the open dialog.
    cancelCallback = new DismissTask(14, completion);
    // The count and timestamp are updated before show(), so a dialog that fails to show still uses
    // up a slot.
    dialogCount++;
    lastDialogTimeMillis = nowMs;

    try {
      dialog.show();
      sendDialogEvent(documentId, "jsDialog", new JSONObject().put("state", "shown").put("dialogType", dialogType).put("dialogId", dialogId));
    } catch (Exception ignored) {
      // If show() or the event fails, the dialog is completed with FALSE.
      completion.accept(Boolean.FALSE);
    }
  }

  public final void sendDialogEvent(String documentId, String type, JSONObject data) {
    try {
      // Adds the common fields to the caller's object in place and overwrites any existing keys
      // with the same names.
      data
          .put("version", 1)
          .put("viewId", viewState.viewId)
          .put("documentId", documentId)
          .put("type", type);
      messageSender.accept(data);
    } catch (JSONException ignored) {}
  }

  public final void handleFindMessage(JSONObject json) throws JSONException {
    // getString throws JSONException when a key is missing, and that exception propagates to the
    // caller.
    if (!viewState.isEnabled() ||
        !viewState.viewId.equals(json.getString("viewId")) ||
        !viewState.documentId.equals(json.getString("documentId"))) {
      return;
    }

    String action = json.getString("action");
    if ("hide".equals(action)) {
      pendingFind = null;
      findQuery = null;
      lastFind = null;
      if (findActive) {
        findActive = false;
        webView.clearMatches();
      }
      return;
    }

    // The query must be a String of at most 1024 characters. Otherwise the message falls through
    // to the next/previous handling.
    if ("show".equals(action) &&
        json.get("query") instanceof String query &&
        query.length() <= 1024) {
      findActive = true;
      findQuery = query;
      pendingFind = new FindRequest(1, viewState.documentId, findQuery);
      // While a search is running, the newest request waits in pendingFind and replaces any older
      // request waiting there.
      if (currentFind == null) {
        startFindAll();
      }
      return;
    }

    if (findQuery != null && currentFind == null && pendingFind == null) {
      if ("next".equals(action)) {
        // Passing true steps forward through the matches and false steps backward.
        webView.findNext(true);
      } else if ("previous".equals(action)) {
        webView.findNext(false);
      }
    }
  }

  public final void reset() {
    saveImageContextId = null;
    saveImageUrl = null;
    saveDocumentId = null;
    pendingFind = null;
    findQuery = null;
    lastFind = null;
    if (findActive) {
      findActive = false;
      webView.clearMatches();
    }

    // The callback runs but stays stored after reset.
    if (cancelCallback != null) {
      cancelCallback.run();
    }
  }

  public final void sendContextMenuEvent(String contextId, String documentId, String url, String imageUrl) {
    if (!viewState.isEnabled() || !documentId.equals(viewState.documentId) || !contextId.equals(saveImageContextId)) {
      return;
    }

    url = sanitizeUrl(url);
    // The event carries only origins; the save needs the image's full URL.
    String fullImageUrl = imageUrl;
    imageUrl = sanitizeUrl(imageUrl);
    if (url == null && imageUrl == null) {
      return;
    }

    // The full image URL is stored only when its origin passed sanitizeUrl. Otherwise the pending
    // save is cleared.
    saveImageUrl = imageUrl == null ? null : fullImageUrl;
    try {
      JSONObject data = new JSONObject().put("contextId", contextId);
      if (url != null) {
        data.put("url", url);
      }
      if (imageUrl != null) {
        data.put("imageUrl", imageUrl);
      }
      sendDialogEvent(documentId, "contextMenu", data);
    } catch (JSONException ignored) {}
  }

  public final void startFindAll() {
    if (pendingFind == null || !viewState.isEnabled()) {
      return;
    }

    // The request leaves the queue and becomes both the current and the last find. The listener is
    // bound to this request before the asynchronous search starts.
    FindRequest request = pendingFind;
    pendingFind = null;
    currentFind = request;
    lastFind = request;
    FindResultListener listener = new FindResultListener(this, request);
    webView.setFindListener(listener);
    webView.findAllAsync(request.query);
  }
}
