/*
 * Stand-in for Minecraft (not served here): the server's command dispatcher. Building it fires Fabric API's
 * CommandRegistrationCallback; a typed command goes through performCommand.
 */
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.network.chat.Component;

public class Commands {

    public enum CommandSelection {
        DEDICATED
    }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands(CommandSelection selection) {
        // Listeners get a null build context here, where Minecraft passes a real one.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, selection);
    }

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static <T> ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String unprefixed = command.startsWith("/") ? command.substring(1) : command;
        performCommand(dispatcher.parse(unprefixed, source), unprefixed);
    }

    public void performCommand(ParseResults<CommandSourceStack> parseResults, String command) {
        try {
            dispatcher.execute(parseResults);
        } catch (CommandSyntaxException e) {
            // Only syntax errors are caught, unlike Minecraft, which also reports any other
            // exception as a failed command.
            parseResults.getContext().getSource().sendFailure(Component.literal(e.getMessage()));
        }
    }
}
