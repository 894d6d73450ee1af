// Stands in for the com.barozzi.core framework: tells whether a text is a plain decimal number.
package com.barozzi.core.data.util;

import java.util.regex.Pattern;

/**
 * Number text helpers.
 */
public final class NumberUtils {

    private static final Pattern DECIMAL = Pattern.compile("[+-]?\\d+(\\.\\d+)?");

    private NumberUtils() {
    }

    /** True for texts like "1200", "1200.5" or "-3"; false for null, "", "abc", "NaN", "1e5". */
    public static boolean isNumeric(String text) {
        return text != null && DECIMAL.matcher(text).matches();
    }
}
