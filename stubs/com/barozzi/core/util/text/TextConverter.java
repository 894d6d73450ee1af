// Stands in for the com.barozzi.core framework: rewrites the decimal numbers of a text.
package com.barozzi.core.util.text;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes each decimal number of a text with two decimals, keeping its '.' or ',' separator.
 */
public class TextConverter {

    // A decimal number that is not part of a longer dotted run such as a date "12.05.2020".
    private static final Pattern DECIMAL =
            Pattern.compile("(?<![\\d.,])(\\d+)([.,])(\\d+)(?![.,]?\\d)");

    /** Returns the text with its decimal numbers rounded to two decimals; integers stay. */
    public String convert(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = DECIMAL.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String rounded = new BigDecimal(matcher.group(1) + "." + matcher.group(3))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
            if (",".equals(matcher.group(2))) {
                rounded = rounded.replace('.', ',');
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(rounded));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
