/*
 * Stand-in for Brigadier (not served here): parses a command line through the registered tree, runs it and
 * completes it. A literal named by the next word wins over arguments; a node whose requirement fails is invisible.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

public class CommandDispatcher<S> {

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public ParseResults<S> parse(String command, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        try {
            Command<S> executable = walk(root, new StringReader(command), context).getCommand();
            if (executable == null) throw CommandSyntaxException.of("Unknown or incomplete command");
            context.setCommand(executable);
            return new ParseResults<>(context, null);
        } catch (CommandSyntaxException e) {
            return new ParseResults<>(context, e);
        }
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.exception() != null) throw parse.exception();
        return parse.getContext().getCommand().run(parse.getContext());
    }

    /**
     * The completions of the last, partly typed word of a command line.
     */
    public List<String> getCompletionSuggestions(String command, S source) {
        // Takes the raw line and returns a List, where Brigadier takes ParseResults and returns a
        // CompletableFuture of Suggestions.
        int start = command.lastIndexOf(' ') + 1;
        SuggestionsBuilder builder = new SuggestionsBuilder(command.substring(start));
        CommandContext<S> context = new CommandContext<>(source);
        try {
            ArgumentBuilder<S> node = start == 0 ? root : walk(root, new StringReader(command.substring(0, start - 1)), context);
            for (ArgumentBuilder<S> child : visibleChildren(node, source)) child.listSuggestions(context, builder);
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        return builder.buildFuture().join().getList();
    }

    private List<ArgumentBuilder<S>> visibleChildren(ArgumentBuilder<S> node, S source) {
        return node.getChildren().stream().filter(child -> child.canUse(source)).toList();
    }

    private ArgumentBuilder<S> walk(ArgumentBuilder<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        if (!reader.canRead()) return node;
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        List<ArgumentBuilder<S>> visible = visibleChildren(node, context.getSource());
        List<ArgumentBuilder<S>> relevant = visible.stream().filter(child -> child.isLiteral() && child.getName().equals(word)).toList();
        if (relevant.isEmpty()) relevant = visible.stream().filter(child -> !child.isLiteral()).toList();
        CommandSyntaxException failure = CommandSyntaxException.of("Unknown or incomplete command");
        for (ArgumentBuilder<S> child : relevant) {
            reader.setCursor(start);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') throw CommandSyntaxException.of("Expected whitespace to end one argument");
            } catch (CommandSyntaxException e) {
                failure = e;
                continue;
            }
            if (reader.canRead()) reader.skip();
            // The first child that parses is followed without backtracking, so a failure further
            // down is final. Brigadier tries each relevant child and keeps the best parse.
            return walk(child, reader, context);
        }
        throw failure;
    }
}
