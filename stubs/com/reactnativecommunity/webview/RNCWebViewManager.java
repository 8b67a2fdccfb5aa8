// Stand-in for react-native-webview's RNCWebViewManager, as far as the app's own props and command
// go: it hands d9BrowserActive, d9BrowserPolicyVersion, d9BrowserDownloadsVersion and
// d9BrowserCommand on to the app's ReactWebView.
package com.reactnativecommunity.webview;

import android.view.View;
import unnamed.ReactWebView;

public class RNCWebViewManager {
  public void setD9BrowserActive(View view, boolean value) {
    ((ReactWebView) view).setD9BrowserActive(value);
  }

  public void setD9BrowserPolicyVersion(View view, int value) {
    ((ReactWebView) view).setD9BrowserPolicyVersion(value);
  }

  public void setD9BrowserDownloadsVersion(View view, int value) {
    ((ReactWebView) view).setD9BrowserDownloadsVersion(value);
  }

  public void d9BrowserCommand(View view, String command) {
    ((ReactWebView) view).d9BrowserCommand(command);
  }
}
