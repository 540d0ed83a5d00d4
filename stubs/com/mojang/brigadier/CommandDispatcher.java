package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * Stand-in for Brigadier (not the real API): a tree of literals and arguments, walked one word
 * of the input at a time. A node whose requirement the source fails is treated as absent.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command; a bad, refused or unknown command throws with its error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Splitting on whitespace gives each argument exactly one word. Brigadier reads arguments
        // from the string and can take quoted or greedy text.
        String[] words = input.trim().isEmpty() ? new String[0] : input.trim().split("\\s+");
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException argumentError = null;
        for (String word : words) {
            CommandNode<S> next = null;
            // Children are tried in the order they were added, so an argument added before a
            // literal can take its word. Brigadier prefers a literal that matches.
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child instanceof LiteralCommandNode<S> && child.getName().equals(word)) {
                    next = child;
                    break;
                }
                if (child instanceof ArgumentCommandNode<S, ?> a) {
                    try {
                        args.put(a.getName(), a.getType().parse(word));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        argumentError = e;
                    }
                }
            }
            if (next == null) {
                if (argumentError != null) throw argumentError;
                throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
            }
            node = next;
        }
        if (node == root || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error");
        return node.getCommand().run(new CommandContext<>(source, args));
    }
}
