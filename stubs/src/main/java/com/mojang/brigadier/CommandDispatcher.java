// Stand-in for Brigadier's command dispatcher: one node per space-separated token.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN =
            new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier merges a re-registered literal's children into the existing node, while this
        // stub drops the old node.
        root.children.removeIf(c -> c.name.equals(command.name));
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> ctx = new CommandContext<>(source, new HashMap<>());
        String[] tokens = input.split(" ", -1);
        Command<S> command = walk(tokens, tokens.length, ctx).command;
        if (command == null) {
            throw UNKNOWN.create();
        }
        return command.run(ctx);
    }

    public ParseResults<S> parse(String input, S source) {
        return new ParseResults<>(input, source);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        CommandContext<S> ctx = new CommandContext<>(parse.source(), new HashMap<>());
        String[] tokens = parse.input().split(" ", -1);
        // Providers add to this shared builder, so their returned futures are not needed.
        SuggestionsBuilder builder = new SuggestionsBuilder(tokens[tokens.length - 1]);
        try {
            for (ArgumentBuilder<S, ?> child : walk(tokens, tokens.length - 1, ctx).children) {
                if (child.requirement.test(ctx.source())) {
                    if (child.suggestions != null) {
                        child.suggestions.getSuggestions(ctx, builder);
                    } else if (child.type == null && child.name.startsWith(builder.getRemaining())) {
                        builder.suggest(child.name);
                    }
                }
            }
        } catch (CommandSyntaxException e) {
            // A line that does not parse has nothing to suggest.
        }
        return builder.buildFuture();
    }

    // Follows the first count tokens from the root, storing argument tokens in ctx.
    private ArgumentBuilder<S, ?> walk(String[] tokens, int count, CommandContext<S> ctx)
            throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count; i++) {
            String token = tokens[i];
            // Takes the first child in registration order and accepts any non-empty token for an
            // argument without parsing it, unlike Brigadier.
            node = node.children.stream().filter(c -> !token.isEmpty() && c.requirement.test(ctx.source())
                    && (c.type != null || c.name.equals(token))).findFirst().orElseThrow(UNKNOWN::create);
            if (node.type != null) {
                ctx.arguments().put(node.name, token);
            }
        }
        return node;
    }
}
