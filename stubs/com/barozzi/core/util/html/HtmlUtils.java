// Stands in for the com.barozzi.core framework: turns an HTML element into plain text.
package com.barozzi.core.util.html;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

import java.util.Arrays;
import java.util.List;

/**
 * HTML to plain text helpers.
 */
public class HtmlUtils {

    private static final List<String> BLOCKS = Arrays.asList("p", "div", "li", "h1", "h2",
            "h3", "h4", "h5", "h6", "tr", "br", "ul", "ol", "table", "body");

    /** Returns the element's text, one line per block element, without blank lines. */
    public String toPlainText(Element element) {
        if (element == null) {
            return "";
        }
        final StringBuilder text = new StringBuilder();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof TextNode) {
                    text.append(((TextNode) node).text());
                } else if (BLOCKS.contains(node.nodeName())) {
                    text.append('\n');
                }
            }

            @Override
            public void tail(Node node, int depth) {
                if (BLOCKS.contains(node.nodeName())) {
                    text.append('\n');
                } else if ("td".equals(node.nodeName()) || "th".equals(node.nodeName())) {
                    text.append(' ');
                }
            }
        }, element);

        StringBuilder result = new StringBuilder();
        for (String line : text.toString().split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty()) {
                if (result.length() > 0) {
                    result.append('\n');
                }
                result.append(trimmed);
            }
        }
        return result.toString();
    }
}
