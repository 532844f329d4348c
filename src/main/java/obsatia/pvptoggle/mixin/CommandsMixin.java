/*
 * Blocks configured commands for players under a combat flag by cancelling Commands.performCommand
 * at its start, before the command runs; other sources pass through.
 */
package obsatia.pvptoggle.mixin;

import com.mojang.brigadier.ParseResults;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.config.ConfigManager;
import obsatia.pvptoggle.util.ComponentBuilderUtil;

@Mixin(Commands.class)
public class CommandsMixin {

    @Inject(method = "performCommand", at = @At("HEAD"), cancellable = true)
    private void cancelBlacklistedCommands(ParseResults<CommandSourceStack> command, String commandString, CallbackInfo ci) {
        var serverPlayer = command.getContext().getSource().getPlayer();
        // Console, command blocks and other non-player sources have no player and are never
        // blocked.
        if (serverPlayer == null) {
            return;
        }

        if (PvPToggleCore.isPlayerFlagged(serverPlayer)) {
            for (var blacklistedCommand : ConfigManager.getInstance().blacklistedCommands) {
                // Matching looks for the entry anywhere in the command text, so an entry tp also
                // blocks tpa or any other command containing tp.
                if (commandString.contains(blacklistedCommand)) {
                    serverPlayer.sendSystemMessage(
                            ComponentBuilderUtil.constructTranslatable(
                                    "pvptoggle.warning.blacklisted",
                                    ComponentBuilderUtil.FORMAT_RED
                            )
                    );
                    // Cancelling at HEAD skips the command entirely, and the first match ends the
                    // search.
                    ci.cancel();
                    return;
                }
            }
        }
    }

}
