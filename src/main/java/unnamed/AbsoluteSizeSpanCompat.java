/*
 * Makes the platform absolute text-size span usable as a TextSpan.
 */
package unnamed;

import android.text.style.AbsoluteSizeSpan;

public final class AbsoluteSizeSpanCompat extends AbsoluteSizeSpan implements TextSpan {
    public AbsoluteSizeSpanCompat(int size) {
        super(size);
    }
}
