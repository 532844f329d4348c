/*
 * Stand-in for Minecraft (not served here): the teams and who is on them; the console shows each change.
 */
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, PlayerTeam> teams = new HashMap<>();

    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) {
        return teams.get(name);
    }

    public PlayerTeam getPlayersTeam(String playerName) {
        return teamsByPlayer.get(playerName);
    }

    /**
     * A name already in use is silently replaced here, unlike Minecraft, which throws
     * IllegalArgumentException for a duplicate team name.
     */
    public PlayerTeam addPlayerTeam(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        System.out.println("[team] " + name + " created");
        return team;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        teamsByPlayer.values().removeIf(team::equals);
        System.out.println("[team] " + team.getName() + " removed");
    }

    public boolean removePlayerFromTeam(String playerName) {
        PlayerTeam team = teamsByPlayer.remove(playerName);
        if (team == null) return false;
        System.out.println("[team] " + playerName + " leaves " + team.getName());
        return true;
    }

    public boolean addPlayerToTeam(String playerName, PlayerTeam team) {
        if (teamsByPlayer.get(playerName) == team) return false;
        removePlayerFromTeam(playerName);
        teamsByPlayer.put(playerName, team);
        System.out.println("[team] " + playerName + " joins " + team.getName());
        return true;
    }
}
