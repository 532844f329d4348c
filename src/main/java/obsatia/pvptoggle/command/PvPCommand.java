/*
 * Builds the /pvp command tree for Brigadier and implements each branch as a static handler that
 * reads its arguments, checks or changes state held in PvPToggleCore, and replies with translated
 * chat components. Handlers for the caller's own state need a player source, while operator
 * branches act on a resolved target player. Most handlers return 1 when they act and 0 when the
 * requested state already holds or loading fails. Several replies go to other operators only when
 * broadcastToOtherOps is set, and that setting is read from ConfigManager on every call, so a
 * reload takes effect at once.
 */
package obsatia.pvptoggle.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.sounds.SoundEvent;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.config.ConfigManager;
import obsatia.pvptoggle.util.FeedbackHelper;
import obsatia.pvptoggle.util.TimeFormatterUtil;

import java.util.Arrays;

import static obsatia.pvptoggle.util.ComponentBuilderUtil.*;

public class PvPCommand {

    /**
     * Thrown when the state argument does not resolve to a global state, so Brigadier reports the
     * command as failed instead of running it.
     */
    private static final SimpleCommandExceptionType INVALID_GLOBAL_STATE = new SimpleCommandExceptionType(
            Component.translatable("pvptoggle.error.invalid_global_state")
    );

    /**
     * The requirement on the root literal also gates every child, because children are only
     * reachable through the root. A source must pass 'pvptoggle.player.toggle' before any
     * subcommand, and then also pass that subcommand's own node.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                // Main command to execute the arguments below
                Commands.literal("pvp")
                        // Toggles your own PvP. Requires the player to have the 'pvptoggle.player.toggle' node or be a player.
                       .executes(PvPCommand::togglePvP)
                        .requires(Permissions.require("pvptoggle.player.toggle", true))
                        // Reloads the configuration. Requires the player to have the 'pvptoggle.op.reload' node or be a level 2 (gamemaster) op.
                        .then(Commands.literal("reload")
                            .executes(PvPCommand::reloadConfigSubCommand)
                            .requires(Permissions.require("pvptoggle.op.reload", PermissionLevel.GAMEMASTERS))
                        )
                        // Toggles the PvP of the target of the command.
                        // Requires the player to have the 'pvptoggle.op.other.toggle' node or be a level 2 (gamemaster) op.
                        .then(Commands.argument("player", EntityArgument.player())
                            .requires(Permissions.require("pvptoggle.op.other.toggle", PermissionLevel.GAMEMASTERS))
                            .executes(PvPCommand::togglePlayerPvPSubCommand)
                            // Times out the target of the command.
                            // Requires the player to have the 'pvptoggle.op.other.timeout' node or be a level 2 (gamemaster) op.
                            .then(Commands.literal("timeout")
                                .requires(Permissions.require("pvptoggle.op.other.timeout", PermissionLevel.GAMEMASTERS))
                                .then(Commands.argument("duration", FloatArgumentType.floatArg(20.0F, 600.0F))
                                    .executes(PvPCommand::timeoutPlayerSubCommand)
                                )
                            )
                        )
                        // Overrides the PvPState of the entire server.
                        // Requires the player to have the 'pvptoggle.op.global' node or be a level 2 (gamemaster) op.
                        .then(Commands.literal("global")
                            .requires(Permissions.require("pvptoggle.op.global", PermissionLevel.GAMEMASTERS))
                            .then(Commands.argument("state", StringArgumentType.string())
                                .suggests((ctx, builder) -> {
                                    // Suggests every global state in lower case
                                    Arrays.stream(PvPToggleCore.GlobalPvPState.values()).forEach(value -> builder.suggest(String.valueOf(value).toLowerCase()));
                                    // These are only suggestions: the string argument accepts any
                                    // text, and globalPvPOverrideSubCommand checks it later
                                    // through tryFetchNewGlobalState.
                                    return builder.buildFuture();
                                })
                                .then(Commands.argument("shouldBroadcast", BoolArgumentType.bool())
                                    .executes(PvPCommand::globalPvPOverrideSubCommand)
                                )
                            )
                        )
                        // Displays whether your own PvP is on or off.
                        // Requires the player to have the 'pvptoggle.player.status' node or be a player.
                        .then(Commands.literal("status")
                            .requires(Permissions.require("pvptoggle.player.status", true))
                            .executes(PvPCommand::pvpStatusSubCommand)
                            // Toggles the ability to see the timer of a player.
                            .then(Commands.literal("flag")
                                .executes(PvPCommand::toggleFlagDisplaySubCommand)
                            )
                            // Shows the full status of the target of the command.
                            // Requires the player to have the 'pvptoggle.op.other.status' node or be a level 2 (gamemaster) op.
                            .then(Commands.argument("player", EntityArgument.player())
                                .requires(Permissions.require("pvptoggle.op.other.status", PermissionLevel.GAMEMASTERS))
                                .executes(PvPCommand::playerPvPStatusSubCommand)
                            )
                        )
        );
    }

    /**
     * Resolves one state for the caller and branches on it. Only NORMAL and OFF change anything;
     * the other three states send a red refusal that goes to the caller alone, since the broadcast
     * flag is false. The method returns 1 in every case, including refusals.
     */
    private static int togglePvP(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer sourcePlayer = ctx.getSource().getPlayerOrException();
        PvPToggleCore.PlayerState playerState = PvPToggleCore.playerStateResolver(sourcePlayer);
        switch (playerState) {
            case NORMAL, OFF -> {
                // The cooldown is started in the same step as the flip, so it is only applied to a
                // toggle that actually happens.
                PvPToggleCore.putPlayerOnCooldown(sourcePlayer);
                PvPToggleCore.togglePvP(sourcePlayer);
                // isPvPToggled is read after togglePvP, so the message reports the new value; the
                // true flag shows it in the action bar rather than chat.
                sourcePlayer.sendSystemMessage(constructTranslatable("pvptoggle.switch.prefix", constructBoolean(PvPToggleCore.isPvPToggled(sourcePlayer), "pvptoggle.on", "pvptoggle.off")), true);
            }
            case TIMED_OUT -> ctx.getSource().sendSuccess(() -> constructTranslatable("pvptoggle.toggle.timeout", Component.literal(TimeFormatterUtil.formatTimer(PvPToggleCore.getRemainingTimeout(sourcePlayer))), FORMAT_RED), false);
            case FLAGGED -> ctx.getSource().sendSuccess(() -> constructTranslatable("pvptoggle.toggle.flagged", FORMAT_RED), false);
            case COOLDOWN -> ctx.getSource().sendSuccess(() -> constructTranslatable("pvptoggle.toggle.cooldown", Component.literal(TimeFormatterUtil.formatTimer(PvPToggleCore.getRemainingCooldown(sourcePlayer))), FORMAT_RED), false);
        }
        // playerState is the state resolved before any change, so the sound matches the branch
        // taken, whether the toggle happened or was refused.
        SoundEvent soundEvent = FeedbackHelper.fetchFeedbackSound(playerState);
        FeedbackHelper.playSoundToPlayer(sourcePlayer, soundEvent);
        return 1;
    }

    /**
     * Flips the target's PvP directly, without resolving its state, so cooldown, timeout and flag
     * do not block it and no cooldown is started for the target.
     */
    private static int togglePlayerPvPSubCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer otherPlayer = EntityArgument.getPlayer(ctx, "player");
        PvPToggleCore.togglePvP(otherPlayer);
        // Built once after the flip and reused in both the operator's reply and the target's
        // action bar message.
        MutableComponent toggle = constructBoolean(PvPToggleCore.isPvPToggled(otherPlayer), "pvptoggle.on", "pvptoggle.off");
        ctx.getSource().sendSuccess(() -> constructBooleanPrefix(true)
                .append(constructTranslatable("pvptoggle.switch.prefix", toggle))
                .append(constructTranslatable("pvptoggle.switch.other.suffix", otherPlayer.getDisplayName())), ConfigManager.getInstance().broadcastToOtherOps);
        otherPlayer.sendSystemMessage(constructTranslatable("pvptoggle.switch.other.prefix", toggle), true);
        FeedbackHelper.playSoundToPlayer(otherPlayer);
        return 1;
    }

    /**
     * Only reads the caller's toggle and shows it in the action bar; it changes nothing and plays
     * no sound.
     */
    private static int pvpStatusSubCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer sourcePlayer = ctx.getSource().getPlayerOrException();
        sourcePlayer.sendSystemMessage(constructTranslatable("pvptoggle.status.pvp", constructBoolean(PvPToggleCore.isPvPToggled(sourcePlayer),"pvptoggle.on", "pvptoggle.off")), true);
        return 1;
    }

    /**
     * The duration was already limited to the range 20 to 600 by the argument type, so values
     * outside it never reach this method.
     */
    private static int timeoutPlayerSubCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer otherPlayer = EntityArgument.getPlayer(ctx, "player");
        float duration = FloatArgumentType.getFloat(ctx, "duration");
        // A second timeout is refused while one is active. The notice uses sendSystemMessage, so
        // it reaches only the caller and is never broadcast, and the return value of 0 signals
        // that nothing changed.
        if (PvPToggleCore.isPlayerTimedOut(otherPlayer)) {
            ctx.getSource().sendSystemMessage(constructBooleanPrefix(true)
                    .append(constructTranslatable("pvptoggle.timeout.already_timed_out", otherPlayer.getDisplayName()))
            );
            return 0;
        }
        PvPToggleCore.timeoutPlayer(otherPlayer, duration);
        // The message truncates the duration with an int cast while timeoutPlayer received the
        // full float; for 30.9 the timeout is set with 30.9 but formatTimer is given 30.
        ctx.getSource().sendSuccess(() -> constructBooleanPrefix(true)
                .append(constructTranslatable("pvptoggle.timeout", otherPlayer.getDisplayName(), constructLiteral(TimeFormatterUtil.formatTimer((int) duration), FORMAT_RED)))
                , ConfigManager.getInstance().broadcastToOtherOps);
        otherPlayer.sendSystemMessage(constructTranslatable("pvptoggle.warning.timeout", FORMAT_RED), true);
        FeedbackHelper.playSoundToPlayer(otherPlayer);
        return 1;
    }

    /**
     * Flips whether the flag timer is displayed to the caller, then reads the setting back so the
     * message shows the new value. It goes to chat, not the action bar.
     */
    public static int toggleFlagDisplaySubCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer sourcePlayer = ctx.getSource().getPlayerOrException();
        PvPToggleCore.toggleFlagTimer(sourcePlayer);
        sourcePlayer.sendSystemMessage(constructBooleanPrefix(false)
                .append(constructTranslatable("pvptoggle.status.timer.toggle", constructBoolean(PvPToggleCore.isFlagDisplayOn(sourcePlayer), "pvptoggle.on", "pvptoggle.off")))
        );
        FeedbackHelper.playSoundToPlayer(sourcePlayer);
        return 1;
    }

    private static int playerPvPStatusSubCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer otherPlayer = EntityArgument.getPlayer(ctx, "player");
        // One gray dash component is shared as the prefix of the four detail lines below the
        // header.
        MutableComponent dashPrefix = constructLiteral("-", FORMAT_GRAY);
        // The report is built inside the supplier as one component, with each status joined by a
        // newline so it shows as a header followed by four lines.
        ctx.getSource().sendSuccess(() -> constructBooleanPrefix(true)
                        .append(constructOtherPvPStatus(otherPlayer)).append("\n")
                        .append(constructPvPStatus(otherPlayer, dashPrefix)).append("\n")
                        .append(constructCooldownStatus(otherPlayer, dashPrefix)).append("\n")
                        .append(constructFlagStatus(otherPlayer, dashPrefix)).append("\n")
                        .append(constructTimeoutStatus(otherPlayer, dashPrefix)), ConfigManager.getInstance().broadcastToOtherOps);
        return 1;
    }

    /**
     * Steps run in a fixed order: parse both arguments, reject an unknown state, return 0 without
     * a message to others when the state is unchanged, then set the new state and optionally
     * announce it. With shouldBroadcast false the state still changes, but no message is sent, not
     * even to the caller.
     */
    private static int globalPvPOverrideSubCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        CommandSourceStack serverCommandSource = ctx.getSource();
        String globalStateArgument = StringArgumentType.getString(ctx, "state");
        boolean shouldBroadcastArgument = BoolArgumentType.getBool(ctx, "shouldBroadcast");

        PvPToggleCore.GlobalPvPState newGlobalState = PvPToggleCore.tryFetchNewGlobalState(globalStateArgument);
        // A null result means the text matched no global state, and the exception ends the command
        // before any state is touched.
        if (newGlobalState == null) throw INVALID_GLOBAL_STATE.create();

        if (PvPToggleCore.getPvPGlobalState() == newGlobalState) {
            serverCommandSource.sendSystemMessage(constructBooleanPrefix(true)
                    .append(constructTranslatable("pvptoggle.switch.global.already_set"))
            );
            return 0;
        }

        PvPToggleCore.setPvPGlobalState(newGlobalState);

        // newGlobalState is passed in explicitly, so the text describes the requested state rather
        // than whatever is read back from PvPToggleCore.
        MutableComponent pvpStateGlobal = constructBooleanPrefix(false)
                .append(constructGlobalStateChange(newGlobalState));

        if (shouldBroadcastArgument) FeedbackHelper.sendGlobalFeedback(serverCommandSource.getServer(), pvpStateGlobal, true);
        return 1;
    }

    /**
     * ConfigManager.load reports success as a boolean. Only on success are the server's dimensions
     * added again and the result reported as success; on failure addDimensions is skipped and the
     * method returns 0 with a failure message to the caller.
     */
    private static int reloadConfigSubCommand(CommandContext<CommandSourceStack> ctx) {
        if (ConfigManager.load()) {
            // Runs after load, so it acts on the configuration that was just loaded.
            ConfigManager.addDimensions(ctx.getSource().getServer());
            ctx.getSource().sendSuccess(() -> constructBooleanPrefix(true)
                    .append(constructTranslatable("pvptoggle.config.reload"))
            , ConfigManager.getInstance().broadcastToOtherOps);
            return 1;
        }
        ctx.getSource().sendFailure(constructTranslatable("pvptoggle.config.failed_reload"));
        return 0;
    }
}
