/*
 * Hooks into class_3222 at two points, both driven by PvPToggleCore state. At the head of
 * method_7256 it decides whether an attacking class_3222 may hurt this one. It tries the global
 * state first, then forced dimensions, then both players' toggles, and warns the attacker when
 * refused. At the return of method_64397 it flags the victim and attacker once that call has
 * returned true. Both hooks do nothing for self-damage or when the other party is not a
 * class_3222.
 */
package obsatia.pvptoggle.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.util.TextBuilderUtil;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin {

    // * decides whether another player may damage this player, based on the global and per-player PvP state
    @Inject(method = "method_7256(Lnet/minecraft/class_1657;)Z", at = @At("HEAD"), cancellable = true)
    private void modifyShouldDamagePlayer(final class_1657 attacker, final CallbackInfoReturnable<Boolean> cir) {
        class_3222 serverPlayer = (class_3222) (Object) this;

        // Non-player attackers and self-hits leave cir unset, so the original method_7256 body
        // decides the result.
        if (attacker instanceof class_3222 serverAttacker && PvPToggleCore.isNotSelfDamage(serverAttacker, serverPlayer)) {
            // Global ON or OFF overrides every per-player setting; any other state has no case,
            // falls out of the switch and reaches the checks below.
            switch (PvPToggleCore.getPvPGlobalState()) {
                case ON:
                    cir.setReturnValue(true);
                    return;
                case OFF:
                    cir.setReturnValue(false);
                    serverAttacker.method_7353(TextBuilderUtil.constructTranslatable("pvptoggle.warning.global.off", TextBuilderUtil.FORMAT_YELLOW), true);
                    return;
            }

            if (PvPToggleCore.isPvPForcedInOtherDimensions(serverPlayer)) {
                cir.setReturnValue(true);
                return;
            }

            // Both players must have PvP toggled on; for example, attacker on and target off gives
            // false, and the attacker gets the yellow warning.
            cir.setReturnValue(PvPToggleCore.isPvPToggled(serverAttacker) && PvPToggleCore.isPvPToggled(serverPlayer));
            if (!cir.getReturnValue()) {
                serverAttacker.method_7353(TextBuilderUtil.constructTranslatable("pvptoggle.warning.off", TextBuilderUtil.FORMAT_YELLOW), true);
            }
        }
    }

    // * after damage was actually dealt by another player, both players get flagged, see `PvPToggleCore.flagPlayers`
    @Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("RETURN"))
    private void flagPlayers(final class_3218 world, final class_1282 source, final float amount, final CallbackInfoReturnable<Boolean> cir) {
        class_3222 serverPlayer = (class_3222) (Object) this;

        // A false return from method_64397 leads to no flagging, so only calls that return true
        // mark players.
        if (!cir.getReturnValue()) {
            return;
        }

        // Only sources whose method_5529 result is a class_3222 lead to flagging.
        if (source.method_5529() instanceof class_3222 attacker) {
            if (PvPToggleCore.isNotSelfDamage(serverPlayer, attacker)) {
                PvPToggleCore.flagPlayers(new class_3222[]{serverPlayer, attacker});
            }
        }
    }
}
