// Stand-in for Brigadier's CommandNode: one node of the command tree; this one reads an argument.
package com.mojang.brigadier.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Concrete here, unlike Brigadier's abstract class; children sit in a list, so a same-named child
 * is appended rather than merged as Brigadier does.
 */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private final Command<S> command;
    private final List<CommandNode<S>> children = new ArrayList<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command,
            List<ArgumentBuilder<S, ?>> arguments) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        for (ArgumentBuilder<S, ?> argument : arguments) children.add(argument.build());
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getChildren() {
        return children;
    }

    public void addChild(CommandNode<S> node) {
        children.add(node);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Returns the argument's value. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        return type.parse(reader);
    }
}
