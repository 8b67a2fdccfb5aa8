package unnamed;

import android.graphics.Bitmap;

/** Glide's BitmapResource: a bitmap that a decoder made. */
public final class DecodedResource extends ResourceWrapper {
    public DecodedResource(Bitmap bitmap) {
        super(bitmap);
    }
}
