package unnamed;

import android.content.Context;
import android.net.Uri;

/** Glide's ThumbFetcher: fetches the media-store thumbnail of a Uri that its query finds. */
public final class ThumbFetcherFactory {
    public final Context context;
    public final Uri uri;
    public final ImageThumbnailQuery query;

    public ThumbFetcherFactory(Context context, Uri uri, ImageThumbnailQuery query) {
        this.context = context;
        this.uri = uri;
        this.query = query;
    }

    public static ThumbFetcherFactory build(Context context, Uri uri, ImageThumbnailQuery query) {
        return new ThumbFetcherFactory(context, uri, query);
    }
}
