package unnamed;

/** One find-in-page search: its query, for the document it was asked in. */
public final class FindRequest {
  public final int kind;
  public final String documentId;
  public final String query;

  public FindRequest(int kind, String documentId, String query) {
    this.kind = kind;
    this.documentId = documentId;
    this.query = query;
  }
}
