/*
 * Stand-in for Minecraft (not served here): the server's levels, players and scoreboard.
 */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public abstract class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    private final PlayerList playerList = new PlayerList();

    private final Scoreboard scoreboard = new Scoreboard();

    protected MinecraftServer() {
        // Only these three dimensions exist here, unlike Minecraft, which also loads dimensions
        // that datapacks add.
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public Set<ResourceKey<Level>> levelKeys() {
        return levels.keySet();
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    /**
     * The console's command source.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null);
    }
}
