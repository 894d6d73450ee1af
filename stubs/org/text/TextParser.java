// Stands in for the org.text library: extracts the text of an HTML string with jsoup.
package org.text;

import org.jsoup.Jsoup;

/**
 * HTML text extraction.
 */
public final class TextParser {

    private TextParser() {
    }

    /** Returns the text of the HTML string (null stays null). */
    public static String parse(String html) {
        return html == null ? null : Jsoup.parse(html).text();
    }
}
