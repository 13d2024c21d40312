// Stand-in for the host (Brigadier), not the real class: a tree of literal nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Host: walks the space-separated words and runs the last node's command. */
    public int execute(String line, S source) throws CommandSyntaxException {
        LiteralArgumentBuilder<S> node = root;
        // Only literal words are matched; unlike Brigadier, there are no argument nodes.
        for (String word : line.trim().split(" +")) {
            node = node.child(word);
            if (node == null || !node.canUse(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command");
            }
        }
        if (node.command() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command().run(new CommandContext<>(source));
    }
}
