package unnamed;

import android.Manifest;
import android.graphics.Bitmap;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.uimanager.ThemedReactContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's WebView: hands the page's JS dialogs, permission prompts, downloads, long presses and
 * document starts, the host's resume and pause, and the app's d9Browser props and command to its
 * controllers.
 */
public class ReactWebView extends WebView {
  public final ImageSaver imageSaver = new ImageSaver(this);
  public final WebDocumentController controller = new WebDocumentController(this);
  private final WebViewDialogController dialogs = controller.dialogController;

  public ReactWebView(ThemedReactContext context) {
    super(context);
    setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        dialogs.showJsDialog("alert", url, message, null, result);
        return true;
      }

      @Override
      public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        dialogs.showJsDialog("confirm", url, message, null, result);
        return true;
      }

      @Override
      public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        dialogs.showJsDialog("prompt", url, message, defaultValue, result);
        return true;
      }

      @Override
      public void onPermissionRequest(PermissionRequest request) {
        List<String> capabilities = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        for (String resource : request.getResources()) {
          if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
            capabilities.add("camera");
            permissions.add(Manifest.permission.CAMERA);
          } else if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
            capabilities.add("microphone");
            permissions.add(Manifest.permission.RECORD_AUDIO);
          } else {
            // Pages get only the camera and the microphone.
            request.deny();
            return;
          }
        }
        requestPermissions(request.getOrigin().toString(), capabilities, permissions, () -> request.grant(request.getResources()), request::deny);
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        requestPermissions(origin, List.of("geolocation"), List.of(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
            () -> callback.invoke(origin, true, false), () -> callback.invoke(origin, false, false));
      }
    });
    setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        startDocument(url);
      }
    });
    setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> controller.startDownload(url));
    setOnLongClickListener(view -> {
      HitTestResult hit = getHitTestResult();
      boolean image = hit.getType() == HitTestResult.IMAGE_TYPE || hit.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
      if (!image && hit.getType() != HitTestResult.SRC_ANCHOR_TYPE) {
        return false;
      }
      // A new context for this press; saveImage must name it.
      dialogs.saveImageContextId = UUID.randomUUID().toString();
      dialogs.saveDocumentId = controller.state.documentId;
      dialogs.saveImageUrl = null;
      dialogs.sendContextMenuEvent(dialogs.saveImageContextId, dialogs.saveDocumentId, image ? null : hit.getExtra(), image ? hit.getExtra() : null);
      return true;
    });
    context.addLifecycleEventListener(new LifecycleEventListener() {
      @Override
      public void onHostResume() {
        controller.setBackground(true);
      }

      @Override
      public void onHostPause() {
        controller.setBackground(false);
      }
    });
  }

  public ThemedReactContext getThemedReactContext() {
    return (ThemedReactContext) getContext();
  }

  /** A page starts: the previous document is invalidated, and the new one gets an id and is announced. */
  private void startDocument(String url) {
    if (!controller.documentUrl.isEmpty()) {
      controller.sendMessage("documentInvalidated", null, null, null);
    }
    controller.state.documentId = UUID.randomUUID().toString();
    controller.documentUrl = url;
    controller.sendMessage("documentStart", null, null, null);
    controller.sendCapabilities();
  }

  private void requestPermissions(String origin, List<String> capabilities, List<String> permissions, Runnable grant, ActionCallbacks deny) {
    ActionRequest action = new ActionRequest(controller.state.documentId, WebViewDialogController.sanitizeUrl(origin), capabilities.toArray(new String[0]), grant, deny);
    controller.requestPermissions(action, permissions.toArray(new String[0]));
  }

  public void setD9BrowserActive(boolean active) {
    controller.setFocused(active);
  }

  /**
   * Policy 1 attaches the view to the app's browser, a newer one attaches it with its capabilities
   * locked, 0 detaches it. A loaded document started under the old policy, so it reloads once the
   * tab is left.
   */
  public void setD9BrowserPolicyVersion(int version) {
    controller.state.attached = controller.state.suppressionEnabled = version >= 1;
    controller.state.capabilitiesLocked = version > 1;
    controller.reloadPending = !controller.documentUrl.isEmpty();
    controller.sendCapabilities();
  }

  /** Version 1 turns on the page downloads that the capabilities advertise. */
  public void setD9BrowserDownloadsVersion(int version) {
    controller.downloadMode = version;
    controller.sendCapabilities();
  }

  /** JSON from the app: saveImage, download, or a find action (show, next, previous, hide). */
  public void d9BrowserCommand(String command) {
    try {
      JSONObject json = new JSONObject(command);
      String action = json.optString("action");
      if ("saveImage".equals(action)) {
        dialogs.handleSaveImage(json);
      } else if ("download".equals(action)) {
        download(json);
      } else {
        dialogs.handleFindMessage(json);
      }
    } catch (JSONException | IOException ignored) {
      // A malformed command or a refused destination does nothing.
    }
  }

  /**
   * The app's answer to a downloadIntent of this view: cancel, or start the pending transfer into
   * the destination it names, up to maxBytes.
   */
  private void download(JSONObject json) throws JSONException, IOException {
    DownloadState download = (DownloadState) DownloadSupport.activeDownloads.get(json.getString("transferId"));
    if (download == null || !controller.state.viewId.equals(download.status.optString("viewId"))) {
      return;
    }
    if (json.optBoolean("cancel")) {
      DownloadSupport.cancelDownload(download, "userCancelled");
      return;
    }
    if (!"pending".equals(download.status.optString("state"))) {
      return;
    }
    download.directory.mkdirs();
    download.destination = DownloadSupport.resolveDestination(download, json.getString("destination"));
    download.maxBytes = json.getLong("maxBytes");
    download.status.put("state", "running");
    download.running = true;
    DownloadSupport.executor.execute(new DownloadTask(download, 0));
  }
}
