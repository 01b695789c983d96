/*
 * Null-or-empty checks; isEmpty takes any CharSequence, while isNotEmpty takes only a String.
 */
package com.solbetor.finder.util;

public class TextUtils {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for a text with at least one character. */
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
