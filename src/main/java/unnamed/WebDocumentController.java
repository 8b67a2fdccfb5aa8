/*
 * Connects a ReactWebView to native dialog, document, permission and download handling, and
 * reports to JavaScript through versioned JSON envelopes sent as WebViewMessageEvents. A shared
 * DialogState holds attachment, view and document ids, focus and foreground. sendMessage builds an
 * envelope only while attached, but clears dialog and download state on document changes first.
 * requestPermissions allows one OS request in flight per activity, tracked by the static
 * activityRequests map and a per-request owner token that releasePermissionActivity clears along
 * with the lifecycle callbacks. startDownload registers an explicitly requested download with
 * DownloadSupport and schedules a follow-up task 30 seconds later.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.uimanager.UIManagerHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLConnection;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Document, permission and download bridge for a WebView.
 */
public final class WebDocumentController {
    /**
     * Shared by all instances; each permission request takes its next value to build a request
     * code.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Holds one owner token for each activity with a permission request in flight. Its weak keys
     * let a discarded activity drop out of the map.
     */
    public static final WeakHashMap<PermissionAwareActivity, Object> activityRequests = new WeakHashMap<>();

    public final ReactWebView webView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final IdentityHashMap<ActionRequest, Boolean> pendingRequests = new IdentityHashMap<>();
    public final DialogState state;
    public final PermissionLifecycleCallbacks lifecycleCallbacks = new PermissionLifecycleCallbacks(0, this);

    /**
     * Sent as "url" in documentStart envelopes and starts empty.
     */
    public String documentUrl = "";
    /**
     * Read and cleared only by reloadIfPending, which reloads the view once per set flag.
     */
    public boolean reloadPending;
    /**
     * Only the value 1 enables downloads. With any other value startDownload returns at once, and
     * capabilities report downloads as false.
     */
    public int downloadMode;
    public String pendingUrl;
    /**
     * The activity and owner token of this controller's outstanding permission request, both null
     * when there is none.
     */
    public Activity permissionActivity;
    public Object permissionToken;
    /**
     * Records whether lifecycleCallbacks are registered, so unregisterLifecycle unregisters them
     * at most once per registration.
     */
    public boolean callbacksRegistered;

    public final WebViewDialogController dialogController;
    public final DocumentHandler documentHandler;

    public WebDocumentController(ReactWebView webView) {
        this.webView = webView;
        // The dialog state calls back into this controller, and both handlers below share that
        // same state, each with its own JsonCallback.
        this.state = new DialogState(new StateCallback(14, this));
        this.dialogController = new WebViewDialogController(webView, state, new JsonCallback(0, this));
        this.documentHandler = new DocumentHandler(webView, state, new JsonCallback(0, this));
    }

    /**
     * Returns the origin of an http(s) URL without path, query or fragment;
     * null for other schemes, a missing host or userinfo.
     */
    public static String sanitizeUrl(String rawUrl) {
        final Uri uri = Uri.parse(rawUrl);
        if (!"https".equals(uri.getScheme()) && !"http".equals(uri.getScheme()))
            return null;
        if (uri.getHost() == null || uri.getUserInfo() != null)
            return null;
        return uri.buildUpon().path("").clearQuery().fragment(null).build().toString();
    }

    /** Adds the view id and the given document id while attached. */
    public final void putIds(String documentId, WritableMap payload) {
        // When detached, the payload is left unchanged.
        if (state.attached) {
            payload.putString("d9ViewId", state.viewId);
            payload.putString("d9DocumentId", documentId);
        }
    }

    /**
     * The whole envelope travels as a single JSON string under "data", dispatched for this view's
     * React tag on its surface.
     */
    public final void emitEvent(JSONObject envelope) {
        final WritableMap payload = Arguments.createMap();
        payload.putString("data", envelope.toString());
        final int viewId = webView.getId();
        UIManagerHelper.getEventDispatcherForReactTag(webView.getThemedReactContext(), viewId).dispatchEvent(
                new WebViewMessageEvent(UIManagerHelper.getSurfaceId(webView), viewId, payload, 3, false));
    }

    /**
     * Sends one envelope of the given type. action, status and reason are optional, but
     * permissionRequest needs a non-null action.
     */
    public final void sendMessage(String type, ActionRequest action, String status, String reason) {
        // documentInvalidated first clears the document handler, resets the dialogs and cancels
        // this view's pending downloads with reason staleDocument, and only then sends the event.
        if ("documentInvalidated".equals(type)) {
            if (documentHandler != null) {
                documentHandler.clear(null);
            }
            dialogController.reset();
            final String viewId = state.viewId;
            // Downloads are matched by the viewId in their status; cancelled ones and ones not in
            // the "pending" state are left alone.
            for (DownloadState downloadState : (Collection<DownloadState>) DownloadSupport.activeDownloads.values()) {
                if (!downloadState.cancelled && viewId.equals(downloadState.status.optString("viewId"))
                        && "pending".equals(downloadState.status.optString("state"))) {
                    DownloadSupport.cancelDownload(downloadState, "staleDocument");
                }
            }
        }
        // This runs before the attached check, so dialog bookkeeping is reset even when no event
        // is sent.
        if ("documentStart".equals(type)) {
            dialogController.dialogCount = 0;
            dialogController.suppressedNotified = false;
        }
        if (state.attached) {
            try {
                final JSONObject envelope = new JSONObject();
                // With an action, documentId comes from action.title and requestId from action.id;
                // without one, the state's document id is used.
                envelope.put("version", 1).put("viewId", state.viewId)
                        .put("documentId", action == null ? state.documentId : action.title).put("type", type);
                if (action != null) {
                    envelope.put("requestId", action.id);
                }
                // All capability flags are fixed except downloads, which is true only in download
                // mode 1; that mode also adds the downloadVersion and downloadCapabilities fields.
                if ("capabilities".equals(type)) {
                    envelope.put("capabilities",
                            new JSONObject().put("media", true).put("geolocation", true)
                                    .put("find", true).put("findMode", "query")
                                    .put("downloads", downloadMode == 1)
                                    .put("contextActions", true).put("jsDialogs", true).put("display", true));
                    if (downloadMode == 1) {
                        envelope.put("downloadVersion", 1)
                                .put("downloadCapabilities", new JSONObject()
                                        .put("originalResponse", false)
                                        .put("explicitGet", true)
                                        .put("listenerReplay", false));
                    }
                } else if ("documentStart".equals(type)) {
                    envelope.put("url", documentUrl);
                } else if ("permissionRequest".equals(type)) {
                    // action.message is sent as requestingOrigin and action.buttons as the list of
                    // requested capabilities.
                    envelope.put("requestingOrigin", action.message).put("capabilities",
                            new JSONArray(action.buttons));
                }
                if (status != null) {
                    envelope.put("status", status);
                }
                if (reason != null) {
                    envelope.put("reason", reason);
                }
                // A JSONException while building skips this call, so nothing is emitted for a
                // partly built envelope.
                emitEvent(envelope);
            } catch (JSONException ignored) {
            }
        }
    }

    public final void sendCapabilities() {
        // Skipped when detached or when capabilities are locked.
        if (state.attached && !state.capabilitiesLocked) {
            sendMessage("capabilities", null, null, null);
        }
    }

    /**
     * action.buttons must have at least one entry.
     */
    public final boolean hasPermissions(ActionRequest action, String[] permissions) {
        // Geolocation counts as granted when either coarse or fine location is granted, and the
        // permissions array is then not checked.
        if ("geolocation".equals(action.buttons[0])) {
            return ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(webView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        // Otherwise every listed permission must be granted, and an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(webView.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The activity's map entry is removed only if it still holds this owner, so a stale release
     * cannot clear a newer request.
     */
    public final void releasePermissionActivity(Activity activity, Object owner) {
        final PermissionAwareActivity permissionHost = (PermissionAwareActivity) activity;
        if (activityRequests.get(permissionHost) == owner) {
            activityRequests.remove(permissionHost);
        }
        // The controller's own fields are cleared only when both the activity and the token match
        // its current request.
        if (permissionActivity == activity && permissionToken == owner) {
            unregisterLifecycle();
            permissionActivity = null;
            permissionToken = null;
        }
    }

    public final void requestPermissions(ActionRequest action, String[] permissions) {
        // Actions the state no longer accepts return without being settled.
        if (!state.accepts(action))
            return;
        // Permissions that are already granted settle the action at once as allowed, without
        // asking the OS.
        if (hasPermissions(action, permissions)) {
            state.settle(action, true, "allowed", "osGranted");
            return;
        }
        final Activity activity = webView.getThemedReactContext().getReactApplicationContext().getCurrentActivity();
        if (!(activity instanceof PermissionAwareActivity)) {
            state.settle(action, false, "unavailable", "noPermissionActivity");
            return;
        }
        final PermissionAwareActivity permissionHost = (PermissionAwareActivity) activity;
        // A request already in flight on the same activity, from any controller, makes this one
        // unavailable with reason osBusy rather than queueing it.
        if (activityRequests.containsKey(permissionHost)) {
            state.settle(action, false, "unavailable", "osBusy");
            return;
        }
        // A new Object identifies this request, which lets releasePermissionActivity tell it apart
        // from later ones.
        final Object owner = new Object();
        activityRequests.put(permissionHost, owner);
        permissionActivity = activity;
        permissionToken = owner;
        try {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
            // While the counter is non-negative, codes run from 29000 to 58999: counter 0 gives
            // 29000, 29999 gives 58999 and 30000 wraps back to 29000.
            final int code = requestCounter.getAndIncrement() % 30000 + 29000;
            final PermissionResultListener listener = new PermissionResultListener(this, activity, owner, action, permissions);
            permissionHost.requestPermissions(permissions, code, listener);
        } catch (RuntimeException ambiguousDeliveryFailure) {
            // If registration or the request throws, the bookkeeping is undone and the action
            // settles as unavailable with reason osRequestFailed.
            releasePermissionActivity(activity, owner);
            state.settle(action, false, "unavailable", "osRequestFailed");
        }
    }

    public final void startDownload(String url) {
        if (downloadMode != 1)
            return;
        final WeakReference<WebDocumentController> weakReference = new WeakReference<>(this);
        // The callback holds this controller only through a WeakReference.
        final JsonCallback download = new JsonCallback(1, weakReference);

        // Downloads also stop here when the state refuses them.
        if (!state.canDownload())
            return;

        // The content type is guessed from the file name in the URL.
        final JSONObject intent = DownloadSupport.createDownloadIntent(state, url, null, URLConnection.guessContentTypeFromName(url), -1L);
        if (intent == null)
            return;

        final String transferId = intent.optString("transferId");
        // The download goes ahead only if the transferId already exists in
        // DownloadSupport.intents. Otherwise the intent is marked failed with reason
        // nativeCapacity, settled, and handed straight to the callback.
        if (DownloadSupport.intents.containsKey(transferId)) {
            try {
                intent.put("state", "pending").put("provenance", "explicitGet")
                        .put("downloadUrl", url).put("settled", false);
                // Any earlier reason is removed so that a pending intent carries none.
                intent.remove("reason");
                // A copy of the intent is stored; downloadState.status refers to that stored
                // copy, not to intent.
                final JSONObject value = new JSONObject(intent.toString());
                DownloadSupport.intents.put(transferId, value);
                final DownloadState downloadState = new DownloadState();
                downloadState.status = (JSONObject) DownloadSupport.intents.get(transferId);
                downloadState.request = state;
                downloadState.url = url;
                // The download uses the WebView's user agent and saves into browser-downloads
                // under the app's files directory.
                downloadState.userAgent = webView.getSettings().getUserAgentString();
                downloadState.directory = new File(webView.getContext().getFilesDir(), "browser-downloads");
                downloadState.listener = download;
                // Registering the download under its transfer id is how a later
                // documentInvalidated finds it and cancels it.
                DownloadSupport.activeDownloads.put(transferId, downloadState);
                DownloadSupport.dispatchEvent(downloadState, "downloadIntent");
                // A DownloadTask of kind 2 for this download runs on DownloadSupport's main
                // handler 30 seconds later.
                DownloadSupport.mainHandler.postDelayed(new DownloadTask(downloadState, 2), 30000L);
            } catch (JSONException ignored) {
            }
        } else {
            try {
                intent.put("state", "failed").put("reason", "nativeCapacity")
                        .put("provenance", "explicitGet").put("settled", true);
            } catch (JSONException ignored) {
            }
            download.accept(intent);
        }
    }

    public final void setFocused(boolean focused) {
        // Only an actual change updates the flag, and losing focus while attached calls
        // closePending with reason inactive.
        if (state.active != focused) {
            state.active = focused;
            if (!focused && state.attached) {
                state.closePending("inactive");
            }
        }
        // This runs even when focus was already false, and the capabilities below are resent on
        // every call.
        if (!focused) {
            reloadIfPending();
        }
        sendCapabilities();
    }

    public final void setBackground(boolean foreground) {
        // Works like setFocused with reason background, and does not resend capabilities.
        if (state.foreground != foreground) {
            state.foreground = foreground;
            if (!foreground && state.attached) {
                state.closePending("background");
            }
        }
        if (!foreground) {
            reloadIfPending();
        }
    }

    public final void reloadIfPending() {
        // Requires attachment. The flag is cleared before reloading, so one request causes one
        // reload.
        if (state.attached && reloadPending) {
            reloadPending = false;
            webView.reload();
        }
    }

    /** Unregisters the lifecycle callbacks from the application of the Activity that registered them. */
    public final void unregisterLifecycle() {
        // Repeat calls return here. permissionActivity must be non-null whenever the flag is set.
        if (!callbacksRegistered)
            return;
        permissionActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        callbacksRegistered = false;
    }
}
