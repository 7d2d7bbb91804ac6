package jp.lorlevik.fluctsdk.internal.obfuscated;

import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;

/**
 * Replaces bracketed macros such as [KEY] in a URL template with URL-encoded values from a
 * MacroKeyValue, scanning one character at a time with a flag for "inside brackets". Unknown keys,
 * stray closing brackets and an unclosed macro at the end are copied through unchanged.
 */
public class MacroExpander {

    public static String expandMacros(String urlTemplate, MacroKeyValue macroSource) {
        StringBuilder expand = new StringBuilder();
        StringBuilder key = new StringBuilder();
        boolean isKeyContext = false;
        for (int i = 0; i < urlTemplate.length(); ++i) {
            char cur = urlTemplate.charAt(i);
            if (cur == '[') {
                // A second '[' inside a macro abandons the pending key: "[A[B]" emits "[A" and
                // then tries B as the key.
                if (isKeyContext) {
                    expand.append('[');
                    expand.append(key);
                    key = new StringBuilder();
                } else {
                    isKeyContext = true;
                }
            } else if (cur == ']') {
                if (isKeyContext) {
                    String ret = macroSource.getUrlEncodedVal(key.toString());
                    // An unknown key is kept literally, so "[X]" stays "[X]" when no value is
                    // found.
                    if (ret == null) {
                        expand.append('[');
                        expand.append(key);
                        expand.append(']');
                        key = new StringBuilder();
                    } else {
                        expand.append(ret);
                        key = new StringBuilder();
                    }
                    isKeyContext = false;
                } else {
                    // A ']' outside a macro is ordinary text.
                    expand.append(cur);
                }
            } else if (isKeyContext) {
                key.append(cur);
            } else {
                expand.append(cur);
            }
        }
        // A template that ends inside a macro, e.g. "a[B", gets its "[B" restored, so the output
        // is "a[B".
        if (isKeyContext) {
            expand.append('[');
            expand.append(key);
        }
        return expand.toString();
    }

}
