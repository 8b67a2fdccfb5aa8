package unnamed;

import org.json.JSONException;

/** On the main thread: records the media type and file name the server gave, and tells the listener. */
public final class TaskCallback implements Runnable {
  public final DownloadState download;
  public final String mimeType;
  public final String filename;
  public final int kind;

  public TaskCallback(DownloadState download, String mimeType, String filename, int kind) {
    this.download = download;
    this.mimeType = mimeType;
    this.filename = filename;
    this.kind = kind;
  }

  @Override
  public void run() {
    try {
      download.status.put("mimeType", mimeType).put("filename", filename);
    } catch (JSONException ignored) {}
    DownloadSupport.dispatchEvent(download, "downloadState");
  }
}
