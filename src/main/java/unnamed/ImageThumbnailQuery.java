package unnamed;

import android.content.ContentResolver;

/** Glide's thumbnail queries, merged: kind 1 asks for image thumbnails, 0 for video thumbnails. */
public class ImageThumbnailQuery {
    public final int kind;
    public final ContentResolver resolver;

    public ImageThumbnailQuery(int kind, ContentResolver resolver) {
        this.kind = kind;
        this.resolver = resolver;
    }
}
