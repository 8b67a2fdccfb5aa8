package unnamed;

public final class DoubleFormatter {
    /** The value rounded to a whole number, without a decimal point. */
    public static String format(double value) {
        return String.valueOf(Math.round(value));
    }
}
