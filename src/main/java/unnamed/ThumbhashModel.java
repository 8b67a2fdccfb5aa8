/*
 * Holds a single Uri; equality, hash and text form all follow that Uri.
 */
package unnamed;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbhashModel {
    public final Uri uri;

    public ThumbhashModel(Uri uri) {
        // Fails fast with NullPointerException on a null uri, so equals and hashCode can
        // dereference it safely later.
        uri.getClass();
        this.uri = uri;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThumbhashModel)) {
            return false;
        }
        return Intrinsics.areEqual(this.uri, ((ThumbhashModel) other).uri);
    }

    public final int hashCode() {
        return this.uri.hashCode();
    }

    public final String toString() {
        return "ThumbhashModel(uri=" + this.uri + ")";
    }
}
