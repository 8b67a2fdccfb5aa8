/*
 * Builds a download manager request for an image URL and queues it; the system service does the
 * transfer and shows a notification when it completes.
 */
package unnamed;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

/** Saves a page's image to Pictures through the system download manager, with the page's cookies. */
public final class ImageSaver {
  public final ReactWebView webView;

  public ImageSaver(ReactWebView webView) {
    this.webView = webView;
  }

  public void save(String url) {
    // The request sends the cookies the WebView holds for that URL and the WebView's user agent;
    // the file name comes from the URL alone, so ".../cat.png" saves as cat.png.
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
        .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
        .addRequestHeader("User-Agent", webView.getSettings().getUserAgentString())
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, URLUtil.guessFileName(url, null, null));
    webView.getContext().getSystemService(DownloadManager.class).enqueue(request);
  }
}
