package com.solbetor.finder.util;

public class TextUtils {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null or "". */
    public static boolean a(String text) {
        return isEmpty(text);
    }

    /** True for a text with at least one character. */
    public static boolean b(String text) {
        return !isEmpty(text);
    }

    /** True for null or "". */
    public static boolean c(String text) {
        return isEmpty(text);
    }
}
