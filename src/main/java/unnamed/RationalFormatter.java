package unnamed;

import android.util.Rational;

public final class RationalFormatter {
    /** The value as a rational in thousandths, reduced ("n/d"). */
    public static Rational format(double value) {
        return new Rational((int) Math.round(value * 1000), 1000);
    }
}
