// Stand-in for react-native-webview's RNCWebViewManager, a part of the renderer: it hands the app's
// d9BrowserActive, d9BrowserPolicyVersion, d9BrowserDownloadsVersion and d9BrowserCommand on to the
// app's ReactWebView, applies the settings and commands that are one call on the WebView, and
// records the other props and commands on the view (BaseViewManager.props).
package com.reactnativecommunity.webview;

import android.view.View;
import android.webkit.WebView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;
import unnamed.ReactWebView;

public class RNCWebViewManager extends BaseViewManager {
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

  /**
   * Each put from here on only records the value, while react-native-webview's manager applies
   * many of these to the WebView or its settings, as userAgent sets the user agent string and
   * cacheMode the cache mode.
   */
  public void setInjectedJavaScript(View v, String x) { put(v, "injectedJavaScript", x); }
  public void setInjectedJavaScriptBeforeContentLoaded(View v, String x) { put(v, "injectedJavaScriptBeforeContentLoaded", x); }
  public void setContentMode(View v, String x) { put(v, "contentMode", x); }
  public void setUserAgent(View v, String x) { put(v, "userAgent", x); }
  public void setLackPermissionToDownloadMessage(View v, String x) { put(v, "lackPermissionToDownloadMessage", x); }
  public void setInjectedJavaScriptObject(View v, String x) { put(v, "injectedJavaScriptObject", x); }
  public void setApplicationNameForUserAgent(View v, String x) { put(v, "applicationNameForUserAgent", x); }
  public void setMessagingModuleName(View v, String x) { put(v, "messagingModuleName", x); }
  public void setCacheMode(View v, String x) { put(v, "cacheMode", x); }
  public void setContentInsetAdjustmentBehavior(View v, String x) { put(v, "contentInsetAdjustmentBehavior", x); }
  public void setIndicatorStyle(View v, String x) { put(v, "indicatorStyle", x); }
  public void setOverScrollMode(View v, String x) { put(v, "overScrollMode", x); }
  public void setMediaCapturePermissionGrantType(View v, String x) { put(v, "mediaCapturePermissionGrantType", x); }
  public void setDownloadingMessage(View v, String x) { put(v, "downloadingMessage", x); }
  public void setAndroidLayerType(View v, String x) { put(v, "androidLayerType", x); }
  public void setAllowingReadAccessToURL(View v, String x) { put(v, "allowingReadAccessToURL", x); }
  public void setMixedContentMode(View v, String x) { put(v, "mixedContentMode", x); }
  /**
   * postMessage only records the data here; react-native-webview's manager runs script in the page
   * that dispatches it as a message event.
   */
  public void postMessage(View v, String x) { put(v, "postMessage", x); }
  public void injectJavaScript(View v, String x) { ((WebView) v).evaluateJavascript(x, null); }
  public void loadUrl(View v, String x) { ((WebView) v).loadUrl(x); }
  /**
   * Recorded only; react-native-webview's manager clears cookies, cache and history for an
   * incognito view.
   */
  public void setIncognito(View v, boolean x) { put(v, "incognito", x); }
  public void setInjectedJavaScriptForMainFrameOnly(View v, boolean x) { put(v, "injectedJavaScriptForMainFrameOnly", x); }
  public void setInjectedJavaScriptBeforeContentLoadedForMainFrameOnly(View v, boolean x) { put(v, "injectedJavaScriptBeforeContentLoadedForMainFrameOnly", x); }
  public void setHasOnOpenWindowEvent(View v, boolean x) { put(v, "hasOnOpenWindowEvent", x); }
  public void setForceDarkOn(View v, boolean x) { put(v, "forceDarkOn", x); }
  public void setRefreshControlLightMode(View v, boolean x) { put(v, "refreshControlLightMode", x); }
  public void setEnableApplePay(View v, boolean x) { put(v, "enableApplePay", x); }
  public void setAllowsAirPlayForMediaPlayback(View v, boolean x) { put(v, "allowsAirPlayForMediaPlayback", x); }
  public void setAllowsPictureInPictureMediaPlayback(View v, boolean x) { put(v, "allowsPictureInPictureMediaPlayback", x); }
  public void setSetSupportMultipleWindows(View v, boolean x) { ((WebView) v).getSettings().setSupportMultipleWindows(x); }
  public void setAllowsInlineMediaPlayback(View v, boolean x) { put(v, "allowsInlineMediaPlayback", x); }
  public void setSaveFormDataDisabled(View v, boolean x) { ((WebView) v).getSettings().setSaveFormData(!x); }
  public void setRemoveIosKeyboardObserver(View v, boolean x) { put(v, "removeIosKeyboardObserver", x); }
  public void setCacheEnabled(View v, boolean x) { put(v, "cacheEnabled", x); }
  public void setKeyboardDisplayRequiresUserAction(View v, boolean x) { put(v, "keyboardDisplayRequiresUserAction", x); }
  public void setFraudulentWebsiteWarningEnabled(View v, boolean x) { put(v, "fraudulentWebsiteWarningEnabled", x); }
  public void setScalesPageToFit(View v, boolean x) { put(v, "scalesPageToFit", x); }
  public void setBounces(View v, boolean x) { put(v, "bounces", x); }
  public void setGeolocationEnabled(View v, boolean x) { ((WebView) v).getSettings().setGeolocationEnabled(x); }
  public void setNestedScrollEnabled(View v, boolean x) { put(v, "nestedScrollEnabled", x); }
  public void setPagingEnabled(View v, boolean x) { put(v, "pagingEnabled", x); }
  public void setAllowFileAccess(View v, boolean x) { ((WebView) v).getSettings().setAllowFileAccess(x); }
  public void setDirectionalLockEnabled(View v, boolean x) { put(v, "directionalLockEnabled", x); }
  /**
   * Recorded only; react-native-webview's manager adds or removes the page's JavaScript bridge
   * that postMessage goes through.
   */
  public void setMessagingEnabled(View v, boolean x) { put(v, "messagingEnabled", x); }
  public void setSetBuiltInZoomControls(View v, boolean x) { ((WebView) v).getSettings().setBuiltInZoomControls(x); }
  public void setTextInteractionEnabled(View v, boolean x) { put(v, "textInteractionEnabled", x); }
  public void setAutomaticallyAdjustContentInsets(View v, boolean x) { put(v, "automaticallyAdjustContentInsets", x); }
  public void setAllowsFullscreenVideo(View v, boolean x) { put(v, "allowsFullscreenVideo", x); }
  public void setAutomaticallyAdjustsScrollIndicatorInsets(View v, boolean x) { put(v, "automaticallyAdjustsScrollIndicatorInsets", x); }
  public void setUseSharedProcessPool(View v, boolean x) { put(v, "useSharedProcessPool", x); }
  public void setLimitsNavigationsToAppBoundDomains(View v, boolean x) { put(v, "limitsNavigationsToAppBoundDomains", x); }
  public void setAllowFileAccessFromFileURLs(View v, boolean x) { ((WebView) v).getSettings().setAllowFileAccessFromFileURLs(x); }
  public void setAllowUniversalAccessFromFileURLs(View v, boolean x) { ((WebView) v).getSettings().setAllowUniversalAccessFromFileURLs(x); }
  public void setDomStorageEnabled(View v, boolean x) { ((WebView) v).getSettings().setDomStorageEnabled(x); }
  public void setScrollEnabled(View v, boolean x) { put(v, "scrollEnabled", x); }
  public void setJavaScriptEnabled(View v, boolean x) { ((WebView) v).getSettings().setJavaScriptEnabled(x); }
  public void setJavaScriptCanOpenWindowsAutomatically(View v, boolean x) { ((WebView) v).getSettings().setJavaScriptCanOpenWindowsAutomatically(x); }
  public void setPaymentRequestEnabled(View v, boolean x) { put(v, "paymentRequestEnabled", x); }
  public void setShowsVerticalScrollIndicator(View v, boolean x) { v.setVerticalScrollBarEnabled(x); }
  public void setAutoManageStatusBarEnabled(View v, boolean x) { put(v, "autoManageStatusBarEnabled", x); }
  public void setSharedCookiesEnabled(View v, boolean x) { put(v, "sharedCookiesEnabled", x); }
  public void setAllowsBackForwardNavigationGestures(View v, boolean x) { put(v, "allowsBackForwardNavigationGestures", x); }
  public void setSetDisplayZoomControls(View v, boolean x) { ((WebView) v).getSettings().setDisplayZoomControls(x); }
  public void setAllowsProtectedMedia(View v, boolean x) { put(v, "allowsProtectedMedia", x); }
  public void setAllowsLinkPreview(View v, boolean x) { put(v, "allowsLinkPreview", x); }
  /**
   * Recorded only; react-native-webview's manager passes this to CookieManager's setting for
   * third-party cookies on the WebView.
   */
  public void setThirdPartyCookiesEnabled(View v, boolean x) { put(v, "thirdPartyCookiesEnabled", x); }
  public void setShowsHorizontalScrollIndicator(View v, boolean x) { v.setHorizontalScrollBarEnabled(x); }
  public void setMediaPlaybackRequiresUserAction(View v, boolean x) { ((WebView) v).getSettings().setMediaPlaybackRequiresUserGesture(x); }
  public void setWebviewDebuggingEnabled(View v, boolean x) { WebView.setWebContentsDebuggingEnabled(x); }
  public void setHideKeyboardAccessoryView(View v, boolean x) { put(v, "hideKeyboardAccessoryView", x); }
  public void setPullToRefreshEnabled(View v, boolean x) { put(v, "pullToRefreshEnabled", x); }
  public void setHasOnScroll(View v, boolean x) { put(v, "hasOnScroll", x); }
  public void setHasOnFileDownload(View v, boolean x) { put(v, "hasOnFileDownload", x); }
  public void clearCache(View v, boolean x) { ((WebView) v).clearCache(x); }
  /**
   * setNewSource only records the map; react-native-webview's manager loads its uri or html into
   * the WebView.
   */
  public void setNewSource(View v, ReadableMap x) { put(v, "newSource", x); }
  public void setBasicAuthCredential(View v, ReadableMap x) { put(v, "basicAuthCredential", x); }
  public void setContentInset(View v, ReadableMap x) { put(v, "contentInset", x); }
  public void setDecelerationRate(View v, double x) { put(v, "decelerationRate", x); }
  public void setTextZoom(View v, int x) { ((WebView) v).getSettings().setTextZoom(x); }
  public void setMinimumFontSize(View v, int x) { ((WebView) v).getSettings().setMinimumFontSize(x); }
  public void setSuppressMenuItems(View v, ReadableArray x) { put(v, "suppressMenuItems", x); }
  public void setMenuItems(View v, ReadableArray x) { put(v, "menuItems", x); }
  public void setDataDetectorTypes(View v, ReadableArray x) { put(v, "dataDetectorTypes", x); }
  public void goBack(View v) { ((WebView) v).goBack(); }
  public void goForward(View v) { ((WebView) v).goForward(); }
  public void reload(View v) { ((WebView) v).reload(); }
  public void stopLoading(View v) { ((WebView) v).stopLoading(); }
  public void requestFocus(View v) { v.requestFocus(); }
  public void clearFormData(View v) { ((WebView) v).clearFormData(); }
  public void clearHistory(View v) { ((WebView) v).clearHistory(); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 6); }
}
