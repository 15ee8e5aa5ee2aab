// Stand-in for brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    public final String string;
    public int cursor;

    public StringReader(String string) { this.string = string; }

    public boolean canRead() { return cursor < string.length(); }

    public String readUnquotedString() {
        // Character.isLetterOrDigit also takes non-ASCII letters and digits, whereas brigadier
        // allows only ASCII letters, digits and _-.+ unquoted.
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(string.charAt(cursor)) || "_-.+".indexOf(string.charAt(cursor)) >= 0)) cursor++;
        return string.substring(start, cursor);
    }

    /** A "quoted string", in which \ escapes the next character, or else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        if (!canRead() || string.charAt(cursor) != '"') return readUnquotedString();
        StringBuilder result = new StringBuilder();
        while (++cursor < string.length()) {
            char c = string.charAt(cursor);
            if (c == '"') {
                cursor++;
                return result.toString();
            }
            if (c == '\\') cursor++;
            if (canRead()) result.append(string.charAt(cursor));
        }
        throw new CommandSyntaxException("Unclosed quoted string: " + string);
    }
}
