package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * Small general helpers.
 */
class CommonUtils {
    static class ObjectUtils {
        /** Null-safe equality: two nulls are equal. */
        static boolean equal(Object a, Object b) {
            // One null and one non-null are unequal; otherwise a.equals(b) decides.
            return a == null ? b == null : a.equals(b);
        }
    }
}
