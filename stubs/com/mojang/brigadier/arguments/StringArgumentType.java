// Stand-in for brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private final boolean quotable;

    private StringArgumentType(boolean quotable) { this.quotable = quotable; }

    public static StringArgumentType word() { return new StringArgumentType(false); }
    public static StringArgumentType string() { return new StringArgumentType(true); }

    public static String getString(CommandContext<?> context, String name) { return (String) context.arguments().get(name); }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.cursor;
        String value = quotable ? reader.readString() : reader.readUnquotedString();
        // Brigadier returns an empty string here, while this stub throws when nothing is read.
        if (reader.cursor == start) throw new CommandSyntaxException("Expected a string: " + reader.string);
        return value;
    }
}
