package unnamed;

import android.content.ContentResolver;

/** The video kind of the merged thumbnail query. */
public final class VideoThumbnailQuery extends ImageThumbnailQuery {
    public VideoThumbnailQuery(int kind, ContentResolver resolver) {
        super(kind, resolver);
    }
}
