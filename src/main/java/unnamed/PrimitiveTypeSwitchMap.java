/*
 * Builds a table from each PrimitiveKind ordinal to a case number from 1 to 8, so switch code can
 * branch on the kind; a slot left unset stays 0.
 */
package unnamed;

public abstract class PrimitiveTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$PrimitiveKind;

    static {
        int[] is = new int[PrimitiveKind.values().length];
        // Each entry has its own try, so a missing constant leaves only its slot at 0 instead of
        // failing initialization.
        try {
            is[PrimitiveKind.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.CHAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.INT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.FLOAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.LONG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[PrimitiveKind.DOUBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PrimitiveKind = is;
    }
}
