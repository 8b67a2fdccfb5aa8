package unnamed;

import java.io.File;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * One browser download: its status JSON (the stored intent, updated as it goes), the listener that
 * gets its events, and what the transfer needs.
 */
public final class DownloadState {
  public JSONObject status;
  public JsonCallback listener;
  public DialogState request;
  public String url;
  public String userAgent;
  public File directory;
  public File destination;
  public long maxBytes;
  public volatile boolean cancelled;
  public volatile boolean running;
  public volatile HttpURLConnection connection;
}
