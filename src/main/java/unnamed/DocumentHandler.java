package unnamed;

/** The document's pending permission prompts: cleared when the document goes, so none outlives it. */
public final class DocumentHandler {
  public final ReactWebView webView;
  public final DialogState state;
  public final JsonCallback messageSender;

  public DocumentHandler(ReactWebView webView, DialogState state, JsonCallback messageSender) {
    this.webView = webView;
    this.state = state;
    this.messageSender = messageSender;
  }

  /** Closes the pending prompts with the given reason, or staleDocument for null. */
  public void clear(Object reason) {
    state.closePending(reason == null ? "staleDocument" : reason.toString());
  }
}
