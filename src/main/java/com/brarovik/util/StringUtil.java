/*
 * Null-tolerant emptiness checks and a digits-only test for text.
 */
package com.brarovik.util;

/**
 * Text checks.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumber(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isDigit accepts decimal digits of any script, not only ASCII 0-9; a sign,
            // point or space fails.
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
