/*
 * Classifies a content URI by its path segments.
 */
package unnamed;

import android.net.Uri;

import expo.modules.medialibrary.next.objects.wrappers.MediaType;

import java.util.List;

public final class MediaTypeResolver {
    public static MediaType getMediaType(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        // Segments match whole and in this order, so a path with both "images" and "video" gives
        // IMAGE.
        if (pathSegments.contains("images")) {
            return MediaType.IMAGE;
        }
        if (pathSegments.contains("video")) {
            return MediaType.VIDEO;
        }
        if (pathSegments.contains("audio")) {
            return MediaType.AUDIO;
        }
        return MediaType.UNKNOWN;
    }
}
