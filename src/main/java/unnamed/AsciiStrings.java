/*
 * Case helpers that treat only the ASCII letters A to Z and a to z as having case and copy every
 * other character unchanged. Each method works on the String passed in and keeps no state between
 * calls.
 */
package unnamed;

public abstract class AsciiStrings {

    public static final String capitalizeFirst(String str) {
        if (str.length() == 0) {
            return str;
        }
        char charAt = str.charAt(0);
        // Only 'a' through 'z' (97 to 122) are uppercased, so "élan" or "Abc" is returned as the
        // same string.
        if (97 <= charAt && charAt < 123) {
            StringBuilder sb = new StringBuilder(str.length());
            sb.append(Character.toUpperCase(charAt));
            sb.append(str, 1, str.length());
            str = sb.toString();
        }
        return str;
    }

    public static final boolean isUpperAsciiAt(int i, String str) {
        char charAt = str.charAt(i);
        return 65 <= charAt && charAt < 91;
    }

    public static final String toLowerAsciiCase(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            // 65 to 90 is 'A' to 'Z', so "ÀB" becomes "Àb".
            if (65 <= charAt && charAt < '[') {
                charAt = Character.toLowerCase(charAt);
            }
            sb.append(charAt);
        }
        return sb.toString();
    }
}
