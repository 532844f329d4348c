/*
 * Keeps each player's scoreboard team in step with their PvP state, putting combat-flagged players
 * on a red team and players with PvP off under a neutral global state on a green one. tickTeams is
 * the per-player entry point: it reads state from PvPToggleCore and either adds the player to one
 * team or takes them off whichever of the two they are on. addPlayerToTeam recreates any missing
 * team first, so maybeRemoveTeams can drop both teams at any time and they return on the next add.
 */
package obsatia.pvptoggle;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.TeamColor;

public class PvPScoreboard {

    /**
     * Each constant's name, via toString, is also the scoreboard team name, so renaming a constant
     * changes which team is looked up.
     */
    private enum Teams {
        COMBAT_TEAM(TeamColor.RED),
        PASSIVE_TEAM(TeamColor.GREEN);
        final TeamColor color;

        Teams(TeamColor teamColor) {
            this.color = teamColor;
        }
    }

    /**
     * Creates only teams that are absent, so repeated calls do nothing more, and an existing team
     * keeps whatever colour it already has.
     */
    public static void createScoreboardTeams(Scoreboard scoreboard) {
        for (Teams t : Teams.values()) {
            if (scoreboard.getPlayerTeam(t.toString()) == null) {
                PlayerTeam playerTeam = scoreboard.addPlayerTeam(t.toString());
                playerTeam.setColor(Optional.of(t.color));
            }
        }
    }

    public static void maybeRemoveTeams(Scoreboard scoreboard) {
        for (Teams t : Teams.values()) {
            if (scoreboard.getPlayerTeam(t.toString()) != null) {
                scoreboard.removePlayerTeam(scoreboard.getPlayerTeam(t.toString()));
            }
        }
    }

    public static void maybeRemoveFromTeam(Scoreboard scoreboard, ServerPlayer serverPlayer) {
        // Can't remove player from team, if they aren't on a team.
        for (Teams t : Teams.values()) {
            // Compares team objects by reference, so a player on some unrelated team is never
            // taken off it here.
            if (serverPlayer.getTeam() == scoreboard.getPlayerTeam(t.toString())) {
                scoreboard.removePlayerFromTeam(serverPlayer.getScoreboardName());
            }
        }
    }

    /**
     * Order decides the result: a flag wins over everything, PvP on means no team, and only then
     * is the neutral case checked. Example: PvP off, global NEUTRAL, dimension not forced gives
     * green; the same player in a forced dimension is removed instead.
     */
    public static void tickTeams(Scoreboard scoreboard, ServerPlayer serverPlayer) {

        if (PvPToggleCore.isPlayerFlagged(serverPlayer)) {
            addPlayerToTeam(scoreboard, serverPlayer, Teams.COMBAT_TEAM.toString());
        } else if (PvPToggleCore.isPvPToggled(serverPlayer)) {
            maybeRemoveFromTeam(scoreboard, serverPlayer);
        } else if (PvPToggleCore.getPvPGlobalState() == PvPToggleCore.GlobalPvPState.NEUTRAL && !PvPToggleCore.isPvPForcedInDimension(serverPlayer)) {
            addPlayerToTeam(scoreboard, serverPlayer, Teams.PASSIVE_TEAM.toString());
        } else {
            maybeRemoveFromTeam(scoreboard, serverPlayer);
        }
    }

    public static void addPlayerToTeam(Scoreboard scoreboard, ServerPlayer serverPlayer, String team) {
        // Ensures both teams exist so the lookup by name finds a team for either enum name.
        createScoreboardTeams(scoreboard);
        scoreboard.addPlayerToTeam(serverPlayer.getScoreboardName(), scoreboard.getPlayerTeam(team));
    }
}
