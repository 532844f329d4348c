/*
 * Connects the mod to Fabric server events: command registration, seeding config dimensions on
 * start, team cleanup on stop, per-tick timer processing, and combat-log handling on disconnect.
 * The tick handler runs the cooldown, flag and timeout queries every tick. Scoreboard updates and
 * the action-bar flag timer run only on every twentieth tick, counted in the shared static
 * ticksPassed.
 */
package obsatia.pvptoggle.init;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import obsatia.pvptoggle.PvPScoreboard;
import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.command.PvPCommand;
import obsatia.pvptoggle.config.ConfigManager;
import obsatia.pvptoggle.util.ComponentBuilderUtil;
import obsatia.pvptoggle.util.FeedbackHelper;
import obsatia.pvptoggle.util.TimeFormatterUtil;

public class ModEvents {

    /**
     * Counts server ticks since the last per-player pass.
     */
    private static long ticksPassed;

    public static void register() {
        /*
        * Register the PvPToggle command
        */
        CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> PvPCommand.register(dispatcher));

        /*
        * Try to add dimensions to the json config
        */
        ServerLifecycleEvents.SERVER_STARTED.register(ConfigManager::addDimensions);

        /*
         * Remove all PvPToggle teams when team colors are disabled
         */
        ServerLifecycleEvents.SERVER_STOPPING.register((server) -> {
            // With team colors off, PvPToggle teams are removed from the scoreboard before the
            // server stops; with them on, the teams are kept.
            if(!ConfigManager.getInstance().teamColors) PvPScoreboard.maybeRemoveTeams(server.getScoreboard());
        });

        /*
         * On server tick: Query all players on pvp cooldown, query all flagged players, query all timed out players
         */
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            PvPToggleCore.queryPlayersOnCooldown();
            PvPToggleCore.queryFlaggedPlayers();
            PvPToggleCore.queryTimedOutPlayers();

            ticksPassed++;

            // Ticks 1 to 19 return here, so the loop below runs once every 20 ticks, which is one
            // second at the normal 20 ticks per second.
            if(ticksPassed < 20) return;

            for (ServerPlayer serverPlayer : server.getPlayerList().getPlayers()) {
                if(ConfigManager.getInstance().teamColors) PvPScoreboard.tickTeams(server.getScoreboard(), serverPlayer);

                // Players who are dead, not flagged, or have the timer display turned off get no
                // message, but their team was still updated above.
                if(!serverPlayer.isAlive() || !PvPToggleCore.isPlayerFlagged(serverPlayer) || !PvPToggleCore.isFlagDisplayOn(serverPlayer)) continue;
                // The true argument shows the remaining flag time on the action bar instead of in
                // chat.
                serverPlayer.sendSystemMessage(
                        ComponentBuilderUtil.constructTranslatable(
                                "pvptoggle.status.timer",
                                Component.literal(TimeFormatterUtil.formatTimer(PvPToggleCore.getRemainingFlagTime(serverPlayer))),
                                ComponentBuilderUtil.FORMAT_RED
                        ),
                        true
                );
            }

            ticksPassed = 0;
        });

        /*
         * Combat Log
         */
        ServerPlayerEvents.LEAVE.register((serverPlayer) -> {
            // Team removal runs for every player who leaves, before and regardless of the
            // combat-log check.
            PvPScoreboard.maybeRemoveFromTeam(serverPlayer.level().getScoreboard(), serverPlayer);
            // The thunder sound and the server-wide announcement happen only when
            // maybePunishCombatLog reports a punishment.
            if(!PvPToggleCore.maybePunishCombatLog(serverPlayer)) return;
            /* Effect */
            serverPlayer.level().playSound(
                    null,
                    serverPlayer.blockPosition(),
                    SoundEvents.LIGHTNING_BOLT_THUNDER,
                    SoundSource.PLAYERS
            );
            FeedbackHelper.sendGlobalFeedback(
                    serverPlayer.level().getServer(),
                    ComponentBuilderUtil.constructBooleanPrefix(false)
                            .append(ComponentBuilderUtil.constructTranslatable(
                                    "pvptoggle.punish.announce.combat_log",
                                    serverPlayer.getDisplayName()
                            )),
                    false
            );
        });

        // AFTER_RESPAWN also fires when returning from the End with alive true; clearFlagOnKilled
        // is called in both cases.
        ServerPlayerEvents.AFTER_RESPAWN.register((serverPlayer, player, alive) -> PvPToggleCore.clearFlagOnKilled(serverPlayer));
    }
}
