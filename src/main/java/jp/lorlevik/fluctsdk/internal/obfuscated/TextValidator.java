package jp.lorlevik.fluctsdk.internal.obfuscated;

/**
 * Checks texts read from ad XML.
 */
class TextValidator {
    /** A text is valid when it has something besides whitespace. */
    static boolean isValid(String text) {
        // trim() drops only characters up to U+0020, so other Unicode spaces count as content.
        return text != null && !text.trim().isEmpty();
    }
}
