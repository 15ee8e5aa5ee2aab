// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        while (true) {
            ArgumentBuilder<S, ?> node = parseNode(children, reader, source, arguments);
            if (!reader.canRead()) {
                if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
                return node.command.run(new CommandContext<>(source, arguments));
            }
            reader.cursor++; // the space after this node
            children = node.children;
        }
    }

    /** The first child that the source may use and that reads up to a space or the end. */
    private ArgumentBuilder<S, ?> parseNode(List<ArgumentBuilder<S, ?>> children, StringReader reader, S source,
                                            Map<String, Object> arguments) throws CommandSyntaxException {
        int start = reader.cursor;
        CommandSyntaxException failure = new CommandSyntaxException("Unknown command: " + reader.string);
        // Takes the first child in registration order that parses, and never goes back to try
        // another when a later node fails. Brigadier's dispatcher weighs every matching branch and
        // prefers a matching literal.
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.requirement.test(source)) continue;
            try {
                if (child.parse(reader, arguments) && (!reader.canRead() || reader.string.charAt(reader.cursor) == ' ')) return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
            reader.cursor = start;
        }
        throw failure;
    }
}
