/*
 * Reads the numeric part after a single underscore, returning null when the format does not fit.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public class ValueParser {

    public static Double parseSuffixNumber(String value) {
        String[] parts = value.split("_");
        // String.split drops trailing empty parts. So "floor_1.5" gives 1.5, "_5" gives 5.0, and
        // "abc_", "a_b_2" and "x_abc" give null.
        if (parts.length != 2) {
            return null;
        } else {
            try {
                return Double.valueOf(Double.parseDouble(parts[parts.length - 1]));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
