/*
 * Builds a table that maps each FileMode constant's ordinal to a case number from 1 to 4, so a
 * switch over FileMode can index this array instead of the enum itself. Any constant not listed
 * here keeps the array's default value of 0.
 */
package unnamed;

import expo.modules.filesystem.FileMode;

public abstract class FileModeSwitchMap {
    public static final int[] $SwitchMap$expo$modules$filesystem$FileMode;

    static {
        int[] map = new int[FileMode.values().length];
        // Each entry is guarded in case the constant is missing at runtime
        try {
            map[FileMode.APPEND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[FileMode.TRUNCATE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[FileMode.READ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[FileMode.WRITE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // The field is assigned once, after every entry has been tried.
        $SwitchMap$expo$modules$filesystem$FileMode = map;
    }
}
