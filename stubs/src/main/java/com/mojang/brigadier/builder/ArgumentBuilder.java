/*
 * Stand-in for Brigadier (not served here): a node of the command tree, literal (no type) or argument, built
 * in place.
 */
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Brigadier's builders build separate command nodes, but this stub's builder is itself the tree
 * node the dispatcher walks.
 */
public class ArgumentBuilder<S> {

    private final String name;

    private final ArgumentType<?> type;

    private final List<ArgumentBuilder<S>> children = new ArrayList<>();

    private Command<S> command;

    private Predicate<S> requirement = source -> true;

    private SuggestionProvider<S> suggestionProvider;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> suggests(SuggestionProvider<S> provider) {
        this.suggestionProvider = provider;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean isLiteral() {
        return type == null;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<ArgumentBuilder<S>> getChildren() {
        return children;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Reads this node's word; an argument keeps its value in the context under the node's name.
     */
    public void parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        if (type != null) {
            context.putArgument(name, type.parse(reader));
        } else if (!reader.readUnquotedString().equals(name)) {
            throw CommandSyntaxException.of("Unknown or incomplete command");
        }
    }

    public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        // An argument without its own provider suggests nothing here, whereas Brigadier falls back
        // to the argument type's suggestions.
        if (type == null) builder.suggest(name);
        else if (suggestionProvider != null) suggestionProvider.getSuggestions(context, builder);
    }
}
