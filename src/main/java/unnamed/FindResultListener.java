package unnamed;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results of one search (and of findNext after it). Once counting is done the search is no longer
 * current, and a newer query waiting in pendingFind runs instead of reporting this one.
 */
public final class FindResultListener implements WebView.FindListener {
  public final WebViewDialogController controller;
  public final FindRequest request;

  public FindResultListener(WebViewDialogController controller, FindRequest request) {
    this.controller = controller;
    this.request = request;
  }

  @Override
  public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
    if (!isDoneCounting) {
      return;
    }
    if (controller.currentFind == request) {
      controller.currentFind = null;
    }
    if (controller.pendingFind != null) {
      controller.startFindAll();
      return;
    }
    // A search hidden or reset meanwhile is not reported.
    if (controller.lastFind != request) {
      return;
    }
    try {
      controller.sendDialogEvent(request.documentId, "find", new JSONObject().put("query", request.query).put("activeMatch", activeMatchOrdinal).put("matches", numberOfMatches));
    } catch (JSONException ignored) {}
  }
}
