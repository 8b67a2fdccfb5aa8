package unnamed;

import android.content.Context;
import android.net.Uri;

/** Glide's media-store data fetcher for a Uri (kind 0: the file behind a media-store Uri). */
public final class UriFetcher {
    public final int kind;
    public final Context context;
    public final Uri uri;

    public UriFetcher(int kind, Context context, Uri uri) {
        this.kind = kind;
        this.context = context;
        this.uri = uri;
    }
}
