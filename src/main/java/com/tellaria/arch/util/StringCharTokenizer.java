package com.tellaria.arch.util;

/**
 * Splits a text at any of the given delimiter characters. When it is made
 * single quote sensitive, delimiters inside '...' do not split. Like
 * java.util.StringTokenizer, it gives no empty tokens between delimiters.
 */
public class StringCharTokenizer {

    private String text;
    private char[] delimiters;
    private boolean singleQuoteSensitive = false;
    private int position = 0;

    public StringCharTokenizer(String text, char[] delimiters) {
        this.text = text;
        this.delimiters = delimiters;
    }

    public void setSingleQuoteSensitive() {
        singleQuoteSensitive = true;
    }

    public boolean hasMoreTokens() {
        while (position < text.length() && isDelimiter(text.charAt(position)))
            position++;
        return position < text.length();
    }

    /**
     * Leading delimiters are skipped first. Quote characters stay in the token, and a delimiter
     * between quotes does not end it: with ',' as delimiter and quote sensitivity on, "a','b,c"
     * gives "a','b" and then "c".
     */
    public String nextToken() {
        hasMoreTokens();
        int start = position;
        boolean quoted = false;
        while (position < text.length()) {
            char c = text.charAt(position);
            if (singleQuoteSensitive && c == '\'')
                quoted = !quoted;
            else if (!quoted && isDelimiter(c))
                break;
            position++;
        }
        String token = text.substring(start, position);
        // Steps past the delimiter that ended the token; after the last token this goes one past
        // the text length.
        position++;
        return token;
    }

    private boolean isDelimiter(char c) {
        for (int i = 0; i < delimiters.length; i++) {
            if (delimiters[i] == c)
                return true;
        }
        return false;
    }
}
