// Stand-in for AndroidX's FileProvider: turns a file into a content URI for a provider that the
// manifest declares, under the roots of its android.support.FILE_PROVIDER_PATHS resource.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import java.io.File;

public class FileProvider extends ContentProvider {
  public static Uri getUriForFile(Context context, String authority, File file) {
    ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
    if (info == null) {
      throw new IllegalArgumentException("No FileProvider for authority " + authority);
    }
    try (XmlResourceParser paths = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
      String path = file.getCanonicalPath();
      for (int event = paths.next(); event != XmlResourceParser.END_DOCUMENT; event = paths.next()) {
        File root = event == XmlResourceParser.START_TAG ? rootOf(context, paths.getName()) : null;
        if (root == null) {
          continue;
        }
        String sub = paths.getAttributeValue(null, "path");
        String dir = new File(root, sub == null ? "" : sub).getCanonicalPath();
        if (path.startsWith(dir + File.separator)) {
          return new Uri.Builder().scheme("content").authority(authority)
              .appendPath(paths.getAttributeValue(null, "name"))
              .appendEncodedPath(Uri.encode(path.substring(dir.length() + 1), "/")).build();
        }
      }
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot read the paths of " + authority, e);
    }
    throw new IllegalArgumentException("Failed to find configured root that contains " + file);
  }

  /**
   * Only cache-path and files-path are known here; AndroidX also maps external-path and its kin,
   * which this stub skips.
   */
  private static File rootOf(Context context, String tag) {
    switch (tag) {
      case "cache-path": return context.getCacheDir();
      case "files-path": return context.getFilesDir();
      default: return null;
    }
  }

  @Override public boolean onCreate() { return true; }
  /**
   * These answer nothing, unlike AndroidX, whose query reports name and size, getType a MIME type,
   * and delete removes the file.
   */
  @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
  @Override public String getType(Uri uri) { return null; }
  @Override public Uri insert(Uri uri, ContentValues values) { return null; }
  @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
  @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
