/*
 * A media URI model loader whose kind picks the behaviour. Kind 0 handles any URI that
 * MediaUris.isMediaStoreUri accepts, using a plain UriFetcher. Kind 1 handles those whose path has
 * no video segment, and every other kind handles those whose path has one, both through thumbnail
 * queries. Kinds 1 and 2 keep the application context; any other kind keeps the context as given.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class UriThumbnailLoader implements ModelLoader {
  public final Context context;
  public final int kind;

  public UriThumbnailLoader(Context context, int i) {
    switch (i) {
      case 1:
        this.kind = i;
        this.context = context.getApplicationContext();
        return;
      case 2:
        this.kind = i;
        this.context = context.getApplicationContext();
        return;
      default:
        this.kind = i;
        this.context = context;
        return;
    }
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, DecodeOptions options) {
    switch (kind) {
      case 0:
        Uri uri = (Uri) model;
        return new LoadData(new CacheKey(uri), new UriFetcher(0, context, uri));
      case 1:
        Uri imageUri = (Uri) model;
        // Thumbnails are served only for concrete sizes within 512 by 384. A 600 by 300 request
        // returns null because the width is over 512, and so does a dimension of
        // Integer.MIN_VALUE.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
          return new LoadData(new CacheKey(imageUri), ThumbFetcherFactory.build(
                  context, imageUri, new ImageThumbnailQuery(1, context.getContentResolver())));
        }
        return null;
      default:
        Uri videoUri = (Uri) model;
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384) {
          Long l = (Long) options.get(VideoFrameOptions.TARGET_FRAME);
          // A video is only handled when TARGET_FRAME equals -1, its default when the option is
          // missing.
          if (l == null || l.longValue() != -1) {
            return null;
          }
          return new LoadData(new CacheKey(videoUri), ThumbFetcherFactory.build(
                  context, videoUri, new VideoThumbnailQuery(0, context.getContentResolver())));
        }
        return null;
    }
  }

  @Override
  public boolean handles(Object model) {
    switch (kind) {
      case 0:
        return MediaUris.isMediaStoreUri((Uri) model);
      case 1:
        Uri uri = (Uri) model;
        // Matches when any path segment equals video.
        return MediaUris.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
      default:
        Uri videoUri = (Uri) model;
        return MediaUris.isMediaStoreUri(videoUri) && videoUri.getPathSegments().contains("video");
    }
  }
}
