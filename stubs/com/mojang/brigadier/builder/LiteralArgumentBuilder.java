// Stand-in for brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        int end = reader.string.indexOf(' ', reader.cursor);
        if (end < 0) end = reader.string.length();
        // Brigadier's builders have no parse method; its command nodes do the parsing.
        if (!reader.string.substring(reader.cursor, end).equals(literal)) return false;
        reader.cursor = end;
        return true;
    }
}
