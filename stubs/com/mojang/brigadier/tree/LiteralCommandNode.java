// Stand-in for Brigadier's LiteralCommandNode: a node matched by its fixed word.
package com.mojang.brigadier.tree;

import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Predicate<S> requirement, Command<S> command,
            List<ArgumentBuilder<S, ?>> arguments) {
        super(literal, null, requirement, command, arguments);
    }

    /** Matches the word and returns null, since a literal carries no value. */
    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.readUnquotedString().equals(getName())) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return null;
    }
}
