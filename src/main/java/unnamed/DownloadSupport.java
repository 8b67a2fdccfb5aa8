/*
 * Tracks downloads in shared static maps. createDownloadIntent checks a download request and
 * records a settled JSON status for it, and resolveDestination vets the file a transfer will
 * write. cancelDownload and settleDownload finish a DownloadState: each writes into the download's
 * status object, sends a copy to its listener through dispatchEvent, and removes the transfer id
 * from intents.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DownloadSupport {

    /**
     * Status records keyed by transferId; createDownloadIntent stops adding once 128 entries are
     * held.
     */
    public static final LinkedHashMap intents = new LinkedHashMap<>();
    /**
     * resolveDestination scans its DownloadState values so that no two downloads share a
     * destination file.
     */
    public static final LinkedHashMap activeDownloads = new LinkedHashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newFixedThreadPool(3, new PoolThreadFactory(1));

    public static void cancelDownload(DownloadState download, String reason) {
        // Acts on a download that has not settled, or on one still in the pending state; a
        // completed or failed download is left unchanged. Disconnecting first aborts an open
        // transfer.
        if (!download.status.optBoolean("settled") || "pending".equals(download.status.optString("state"))) {
            download.cancelled = true;
            var connection = download.connection;
            if (connection != null) {
                connection.disconnect();
            }
            try {
                // settled is the opposite of running. A running transfer stays unsettled until
                // settleDownload, which then keeps this cancelled state and reason because
                // cancelled is already true.
                download.status.put("state", "cancelled").put("reason", reason).put("settled", !download.running);
            } catch (JSONException ignored) {
            }

            dispatchEvent(download, "downloadState");
            // A running transfer settles later and keeps its listener until then.
            if (!download.running) {
                download.request = null;
                download.listener = null;
                intents.remove(download.status.optString("transferId"));
            }
        }
    }

    public static void dispatchEvent(DownloadState download, String eventType) {
        var listener = download.listener;
        if (listener != null) {
            try {
                // The listener gets a copy made through toString, so adding type never touches the
                // stored status and the listener cannot alter it.
                listener.accept(new JSONObject(download.status.toString()).put("type", eventType));
            } catch (JSONException ignored) {
            }
        }
    }

    public static JSONObject createDownloadIntent(DialogState state, String url, String contentDisposition, String mimeType, long contentLength) {
        // Returns null when the state is disabled, the URL is not http or https, has no host, or
        // carries user info, or when parsing or JSON building throws.
        if (!state.isEnabled()) {
            return null;
        }

        try {
            var provenance = Uri.parse(url);
            var scheme = provenance.getScheme();
            if (("https".equals(scheme) || "http".equals(scheme)) && provenance.getHost() != null && provenance.getUserInfo() == null) {
                var origin = provenance.buildUpon().path("").clearQuery().fragment(null).build().toString();
                var id = UUID.randomUUID().toString();
                // The guessed name is stripped of control characters and cut to 180 chars. Slash,
                // backslash and colon become underscores so the name stays one path segment, and
                // "." or ".." fall back to download.
                var filename = truncateText(180, URLUtil.guessFileName(url, contentDisposition, mimeType), "download").replaceAll("[/\\\\:]", "_");
                if (".".equals(filename) || "..".equals(filename)) {
                    filename = "download";
                }

                // One UUID serves as both transferId and requestId, any negative content length is
                // stored as -1, and the record starts already settled.
                var intent = new JSONObject().put("version", 1).put("downloadVersion", 1).put("viewId", state.viewId).put("documentId", state.documentId).put("transferId", id)
                        .put("requestId", id).put("sourceOrigin", origin).put("filename", filename).put("mimeType", truncateText(127, mimeType, "application/octet-stream"))
                        .put("totalBytes", contentLength < 0 ? -1 : contentLength).put("receivedBytes", 0).put("state", "retryAtSource").put("reason", "methodUnproven")
                        .put("provenance", "unproven").put("settled", true);

                if (intents.size() < 128) {
                    intents.put(id, intent);
                } else {
                    // At capacity the intent is still returned but is not stored, and its reason
                    // becomes nativeCapacity.
                    intent.put("reason", "nativeCapacity");
                }

                return new JSONObject(intent.toString()).put("type", "downloadIntent");
            }
        } catch (JSONException | RuntimeException ignored) {
        }
        return null;
    }

    // Accepts only a new partial file directly inside the download directory that no other download uses.
    public static File resolveDestination(DownloadState download, String uri) throws IOException {
        var parsed = Uri.parse(uri);
        // Only a file URI with no query, no fragment and no host, or an empty host, is accepted.
        if (!"file".equals(parsed.getScheme()) || parsed.getQuery() != null || parsed.getFragment() != null || parsed.getHost() != null && !parsed.getHost().isEmpty()) {
            FailureLogger.report("destination");
            return null;
        }

        var destination = new File(parsed.getPath());
        // The name must match the d9-v1 pattern and stay the same after canonicalisation. Its real
        // parent must be the download's directory, and the file must not exist yet.
        if (!destination.getName().matches("d9-v1-[0-9a-f-]{36}\\.part") || !destination.getName().equals(destination.getCanonicalFile().getName()) || !destination.getParentFile().getCanonicalFile().equals(download.directory.getCanonicalFile()) || destination.exists()) {
            FailureLogger.report("destination");
            return null;
        }
        for (DownloadState active : (Collection<DownloadState>) activeDownloads.values()) {
            // The download's own earlier destination does not count as a clash.
            if (active != download && destination.equals(active.destination)) {
                FailureLogger.report("destination");
                return null;
            }
        }
        return destination.getCanonicalFile();
    }

    public static void settleDownload(DownloadState download, long receivedBytes, long totalBytes, String errorReason) {
        try {
            // A cancelled download keeps the state, reason and byte counts that cancelDownload
            // left. Otherwise it becomes completed when errorReason is null, or failed with that
            // reason when it is not.
            if (!download.cancelled) {
                download.status.put("receivedBytes", receivedBytes).put("totalBytes", totalBytes);
                download.status.put("state", errorReason == null ? "completed" : "failed");
                if (errorReason != null) {
                    download.status.put("reason", errorReason);
                }
            }
            download.status.put("settled", true);
        } catch (JSONException ignored) {
        }

        dispatchEvent(download, "downloadState");
        // The listener is dropped after the final event, so no later event reaches it; the settled
        // download frees its place among the pending intents.
        download.request = null;
        download.listener = null;
        intents.remove(download.status.optString("transferId"));
    }

    // Strips control characters and cuts to maxLength without splitting a surrogate pair.
    public static String truncateText(int maxLength, String text, String defaultValue) {
        // Null, empty or all-control input yields defaultValue.
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        var sanitized = text.replaceAll("[\\p{Cc}]", "");
        if (sanitized.isEmpty()) {
            return defaultValue;
        } else {
            var limit = maxLength;
            // With maxLength 3 and "ab" followed by a surrogate pair, the char at index 2 is a
            // high surrogate, so limit drops to 2 and "ab" is returned.
            if (sanitized.length() > limit && Character.isHighSurrogate(sanitized.charAt(limit - 1))) {
                limit--;
            }
            return sanitized.length() > limit ? sanitized.substring(0, limit) : sanitized;
        }
    }
}
