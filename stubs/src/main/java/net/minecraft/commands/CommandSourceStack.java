/*
 * Stand-in for Minecraft (not served here): who runs a command: a player, or the console when player is null.
 */
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;

public class CommandSourceStack {

    private final MinecraftServer server;

    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw CommandSyntaxException.of("A player is required to run this command here");
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * The console holds every level.
     */
    public boolean hasPermission(PermissionLevel level) {
        return player == null || player.hasPermissions(level);
    }

    /**
     * Tells the source; with broadcastToOps, every other operator online sees it too.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        Component component = message.get();
        sendSystemMessage(component);
        // No game rule is checked here, unlike Minecraft, where sendCommandFeedback and
        // logAdminCommands decide who else sees it.
        if (!broadcastToOps) return;
        for (ServerPlayer operator : server.getPlayerList().getPlayers()) {
            if (operator != player && operator.hasPermissions(PermissionLevel.GAMEMASTERS)) {
                operator.sendSystemMessage(Component.literal("[" + (player == null ? "Server" : player.getScoreboardName()) + ": ").append(component).append("]"));
            }
        }
    }

    public void sendSystemMessage(Component message) {
        if (player == null) System.out.println("[console] " + message.getString());
        else player.sendSystemMessage(message);
    }

    public void sendFailure(Component message) {
        // No red style is added here, unlike Minecraft, which shows failures in red.
        sendSystemMessage(message);
    }
}
