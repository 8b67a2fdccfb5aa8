/*
 * Runs one download step for a DownloadState, chosen by mode: mode 0 fetches the task's URL over
 * HTTP or HTTPS, following redirects itself, and streams the body into task.destination; mode 1
 * settles the download with a null last argument; any other mode settles it with "timeout" while
 * the status state is "pending". Mode 0 reports by posting to DownloadSupport.mainHandler:
 * progress and completion as DownloadTask2, type and filename as TaskCallback, failures as
 * TransferErrorCallback, and an early cancel as a mode-1 DownloadTask. The open connection is kept
 * in task.connection, and every exit clears and disconnects it.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.URLUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DownloadTask implements Runnable {
    public final int mode;
    public final DownloadState task;

    public DownloadTask(DownloadState task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // -1 until the server reports a content length
                long expectedSize = -1L;
                // Counts bytes written so far; it is declared outside the try so the error
                // callbacks can report how far the transfer got.
                long downloadedBytes = 0L;
                try {
                    URL url = new URL(task.url);
                    // Counts followed redirects; the Location step allows at most 10 before
                    // failing with "redirect".
                    int redirects = 0;
                    while (true) {
                        // Cancellation is checked before each request, so it is also seen between
                        // redirect hops.
                        if (!task.cancelled) {
                            if ("http".equals(url.getProtocol()) || "https".equals(url.getProtocol())) {
                                // A URL with user info is refused with "invalidTarget", the same
                                // as any scheme other than http or https.
                                if (url.getUserInfo() == null) {
                                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                    task.connection = urlConnection;
                                    // Redirects are handled by this loop rather than by the
                                    // connection, so each hop has its scheme and user info
                                    // checked, gets its own cookies sent and has its Set-Cookie
                                    // headers stored.
                                    urlConnection.setInstanceFollowRedirects(false);
                                    urlConnection.setConnectTimeout(15_000);
                                    urlConnection.setReadTimeout(60_000);
                                    urlConnection.setRequestProperty("User-Agent", task.userAgent);
                                    // Asking for the identity encoding requests an uncompressed
                                    // body, so the bytes counted below can be compared with
                                    // Content-Length.
                                    urlConnection.setRequestProperty("Accept-Encoding", "identity");
                                    String cookieHeader = CookieManager.getInstance().getCookie(url.toString());
                                    if (cookieHeader != null && !cookieHeader.isEmpty()) {
                                        urlConnection.setRequestProperty("Cookie", cookieHeader);
                                    }
                                    int responseCode = urlConnection.getResponseCode();

                                    // Cookies from every response, redirects included, are stored
                                    // under that hop's URL before the status code is examined.
                                    for (Map.Entry<String, List<String>> headers : urlConnection.getHeaderFields().entrySet()) {
                                        if ("Set-Cookie".equalsIgnoreCase(headers.getKey())) {
                                            for (String s : headers.getValue()) {
                                                CookieManager.getInstance().setCookie(url.toString(), s);
                                            }
                                        }
                                    }

                                    // Only 301, 302, 303, 307 and 308 count as redirects; any
                                    // other code must be 2xx or the request fails with
                                    // "httpStatus", so 300 and 304 fail too.
                                    if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307 && responseCode != 308) {
                                        if (responseCode >= 200) {
                                            if (responseCode < 300) {
                                                // getContentLengthLong returns -1 when the length is
                                                // unknown, which turns off the overrun and
                                                // exact-length checks below; a known length above
                                                // task.maxBytes fails before any file is created.
                                                expectedSize = urlConnection.getContentLengthLong();
                                                if (expectedSize > task.maxBytes) {
                                                    throw new IOException("diskSpace");
                                                }

                                                // A cancel that arrives while the headers are read
                                                // ends with a mode-0 DownloadTask2 for zero bytes,
                                                // and no file is created.
                                                if (task.cancelled) {
                                                    HttpURLConnection active = task.connection;
                                                    task.connection = null;

                                                    if (active != null) {
                                                        active.disconnect();
                                                    }

                                                    DownloadSupport.mainHandler.post(new DownloadTask2(0L, expectedSize, 0, task));
                                                    return;
                                                }

                                                String contentType = urlConnection.getContentType();
                                                // The media type keeps only the part before ';',
                                                // trimmed and lower-cased, so "Text/HTML;
                                                // charset=UTF-8" becomes "text/html"; a missing
                                                // header passes null to truncateText together with
                                                // the fallback.
                                                String normalizedContentType = DownloadSupport.truncateText(127, contentType == null ? null : contentType.split(";", 2)[0].trim().toLowerCase(Locale.ROOT), "application/octet-stream");
                                                // Slashes, backslashes and colons become
                                                // underscores, and the names "." and ".." become
                                                // "download" below, so the name cannot form a path.
                                                String filename = DownloadSupport.truncateText(180, URLUtil.guessFileName(url.toString(), urlConnection.getHeaderField("Content-Disposition"), normalizedContentType), "download").replaceAll("[/\\\\:]", "_");
                                                if (".".equals(filename) || "..".equals(filename)) {
                                                    filename = "download";
                                                }

                                                DownloadSupport.mainHandler.post(new TaskCallback(task, normalizedContentType, filename, 7));
                                                // createNewFile returns false when the file already
                                                // exists, so an existing file is never overwritten;
                                                // that case fails with "destination".
                                                if (!task.destination.createNewFile()) {
                                                    throw new IOException("destination");
                                                }

                                                InputStream source = urlConnection.getInputStream();
                                                boolean stopped = false;

                                                try {
                                                    FileOutputStream target = new FileOutputStream(task.destination);

                                                    try {
                                                        long lastProgressNanos = 0L;
                                                        byte[] buffer = new byte[65_536];

                                                        int readBytes;
                                                        while ((readBytes = source.read(buffer)) != -1) {
                                                            // Cancellation is checked for each chunk before it
                                                            // is written; the chunk just read is dropped and the
                                                            // flush is skipped, but completion is still posted
                                                            // below.
                                                            if (task.cancelled) {
                                                                stopped = true;
                                                                break;
                                                            }

                                                            // The total is checked before writing: for a full
                                                            // 65,536-byte chunk the volume holding
                                                            // task.directory needs at least 16,842,752 usable
                                                            // bytes, and the running total must stay within
                                                            // task.maxBytes.
                                                            long nextBytes = downloadedBytes + (long) readBytes;

                                                            // keep 16 MiB of free space on the volume
                                                            if (nextBytes > task.maxBytes || task.directory.getUsableSpace() < 16_777_216L + (long) readBytes) {
                                                                throw new IOException("diskSpace");
                                                            }

                                                            // Receiving more than the announced length fails
                                                            // with the same "incompleteFile" message as
                                                            // receiving too little.
                                                            if (expectedSize >= 0L && nextBytes > expectedSize) {
                                                                throw new IOException("incompleteFile");
                                                            }

                                                            target.write(buffer, 0, readBytes);
                                                            downloadedBytes = nextBytes;
                                                            long nowNanos = System.nanoTime();
                                                            // Progress is posted as a mode-1 DownloadTask2 at
                                                            // most once every 250 ms.
                                                            if (nowNanos - lastProgressNanos >= 250_000_000L) {
                                                                DownloadSupport.mainHandler.post(new DownloadTask2(downloadedBytes, expectedSize, 1, task));
                                                                lastProgressNanos = nowNanos;
                                                            }
                                                        }

                                                        if (!stopped) {
                                                            target.flush();
                                                        }
                                                    } catch (Throwable th) {
                                                        // The output file is closed before the error is
                                                        // rethrown, and any failure while closing is
                                                        // attached as suppressed; the source stream is
                                                        // handled the same way just below.
                                                        try {
                                                            target.close();
                                                        } catch (Throwable suppressed) {
                                                            th.addSuppressed(suppressed);
                                                        }

                                                        throw th;
                                                    }

                                                    target.close();
                                                } catch (Throwable failure) {
                                                    if (source != null) {
                                                        try {
                                                            source.close();
                                                        } catch (Throwable suppressed) {
                                                            failure.addSuppressed(suppressed);
                                                        }
                                                    }

                                                    throw failure;
                                                }

                                                source.close();
                                                // The download succeeds when it was cancelled
                                                // mid-stream, when the length was unknown, or when
                                                // the count matches exactly; for example, a
                                                // Content-Length of 1000 with the stream ending at
                                                // 800 falls through to "incompleteFile".
                                                if (stopped || expectedSize < 0L || downloadedBytes == expectedSize) {
                                                    HttpURLConnection active = task.connection;
                                                    task.connection = null;
                                                    if (active != null) {
                                                        active.disconnect();
                                                    }

                                                    DownloadSupport.mainHandler.post(new DownloadTask2(downloadedBytes, expectedSize, 0, task));
                                                    return;
                                                }

                                                throw new IOException("incompleteFile");
                                            }
                                        }
                                        throw new IOException("httpStatus");
                                    }

                                    String location = urlConnection.getHeaderField("Location");
                                    urlConnection.disconnect();

                                    // Location is resolved against the current URL, so relative
                                    // values work; a missing header or an 11th redirect fails with
                                    // "redirect".
                                    if (location != null && redirects < 10) {
                                        url = new URL(url, location);
                                        redirects++;
                                    } else {
                                        throw new IOException("redirect");
                                    }
                                } else {
                                    throw new IOException("invalidTarget");
                                }
                            } else {
                                throw new IOException("invalidTarget");
                            }
                        } else {
                            // Cancelled before a request: a mode-1 DownloadTask is posted through
                            // mainHandler to settle the download.
                            HttpURLConnection active = task.connection;
                            task.connection = null;
                            if (active != null) {
                                active.disconnect();
                            }

                            DownloadSupport.mainHandler.post(new DownloadTask(task, 1));
                            return;
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Only the "diskSpace" message is passed on; every other failure, including
                    // httpStatus, redirect and invalidTarget, is reported as
                    // "nativeTransferFailed".
                    boolean diskSpace = "diskSpace".equals(e.getMessage());
                    HttpURLConnection active = task.connection;
                    task.connection = null;
                    if (active != null) {
                        active.disconnect();
                    }

                    DownloadSupport.mainHandler.post(new TransferErrorCallback(task, downloadedBytes, expectedSize, diskSpace ? "diskSpace" : "nativeTransferFailed"));
                    return;
                } catch (Throwable e) {
                    // Errors and other throwables are reported the same way, then rethrown to the
                    // thread running this task.
                    HttpURLConnection active = task.connection;
                    task.connection = null;
                    if (active != null) {
                        active.disconnect();
                    }

                    DownloadSupport.mainHandler.post(new TransferErrorCallback(task, downloadedBytes, expectedSize, "nativeTransferFailed"));
                    throw e;
                }
            case 1:
                // This mode is posted by mode 0 when the task is cancelled before a request; it
                // reports zero bytes and an unknown size.
                DownloadSupport.settleDownload(this.task, 0L, -1L, null);
                return;
            default:
                // Any state other than "pending" leaves the task untouched.
                if ("pending".equals(task.status.optString("state"))) {
                    DownloadSupport.settleDownload(task, 0L, -1L, "timeout");
                }
        }
    }
}
