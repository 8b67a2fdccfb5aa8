package unnamed;

import android.graphics.drawable.Drawable;

/** Glide's drawable resource (kind 1: a drawable the resource does not own). */
public final class NonOwnedDrawableResource extends ResourceWrapper {
    public NonOwnedDrawableResource(int kind, Drawable drawable) {
        super(kind, drawable);
    }
}
