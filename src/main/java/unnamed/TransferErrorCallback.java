package unnamed;

/** On the main thread: settles a transfer that ended in an error as failed with its reason. */
public final class TransferErrorCallback implements Runnable {
  public final DownloadState download;
  public final long receivedBytes;
  public final long totalBytes;
  public final String reason;

  public TransferErrorCallback(DownloadState download, long receivedBytes, long totalBytes, String reason) {
    this.download = download;
    this.receivedBytes = receivedBytes;
    this.totalBytes = totalBytes;
    this.reason = reason;
  }

  @Override
  public void run() {
    DownloadSupport.settleDownload(download, receivedBytes, totalBytes, reason);
  }
}
