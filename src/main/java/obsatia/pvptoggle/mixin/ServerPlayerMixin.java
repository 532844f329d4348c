/*
 * Decides whether one player may harm another from the global PvP state, dimension forcing and
 * both players' toggles, and flags both players after a hit lands. The HEAD injection on
 * canHarmPlayer replaces its result for player attackers other than the victim. The RETURN
 * injection on hurtServer flags only when damage was reported.
 */
package obsatia.pvptoggle.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.util.ComponentBuilderUtil;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "canHarmPlayer", at = @At("HEAD"), cancellable = true)
    private void modifyShouldDamagePlayer(Player player, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer victim = (ServerPlayer) ((Object)this);
        // Non-player attackers and self-damage leave canHarmPlayer to its vanilla logic.
        if (player instanceof ServerPlayer attacker && PvPToggleCore.isNotSelfDamage(attacker, victim)) {
            switch (PvPToggleCore.getPvPGlobalState()) {
                // On: the result is forced to true, skipping the vanilla check.
                case ON -> cir.setReturnValue(true);
                case OFF -> {
                    cir.setReturnValue(false);
                    attacker.sendSystemMessage(
                            ComponentBuilderUtil.constructTranslatable(
                                    "pvptoggle.warning.global.off",
                                    ComponentBuilderUtil.FORMAT_YELLOW
                            ),
                            true
                    );
                }
                default -> {
                    // Forcing follows the victim's dimension.
                    if (PvPToggleCore.isPvPForcedInDimension(victim)) {
                        cir.setReturnValue(true);
                        return;
                    }

                    // Both players must have PvP on. If the attacker is on and the victim is off,
                    // the result is false and the attacker gets a warning on the action bar.
                    cir.setReturnValue(PvPToggleCore.isPvPToggled(attacker) && PvPToggleCore.isPvPToggled(victim));

                    if(!cir.getReturnValue()) attacker.sendSystemMessage(
                            ComponentBuilderUtil.constructTranslatable(
                                    "pvptoggle.warning.off",
                                    ComponentBuilderUtil.FORMAT_YELLOW
                            ),
                            true
                    );
                }
            }
        }
    }

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void flagPlayers(ServerLevel world, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer victim = (ServerPlayer) ((Object)this);

        // Hits refused by canHarmPlayer, or otherwise reported as false, flag no one.
        if (!cir.getReturnValue()) return;

        if (source.getEntity() instanceof ServerPlayer attacker) {
            if (PvPToggleCore.isNotSelfDamage(victim, attacker)) PvPToggleCore.flagPlayers(victim, attacker);
        }
    }

}
