/*
 * Applies PvP rules to player damage against living entities that PvPToggleCore.isNotValidTameable
 * does not reject, and flags the attacker when such a hit lands. The HEAD injection can veto the
 * hit by making hurtServer return false. The RETURN injection reads that result to decide whether
 * to flag the attacker.
 */
package obsatia.pvptoggle.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.util.ComponentBuilderUtil;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity {

    public LivingEntityMixin(EntityType<?> type, Level world) {
        super(type, world);
    }

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void protectTameables(ServerLevel world, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        if (source.getEntity() instanceof ServerPlayer attacker) {
            // Entities rejected by isNotValidTameable take damage as usual, with no message.
            if(PvPToggleCore.isNotValidTameable(this, attacker)) return;

            switch (PvPToggleCore.getPvPGlobalState()) {
                case ON -> {}
                case OFF -> {
                    // Setting a return value at HEAD cancels hurtServer, so no damage is dealt and
                    // the hit reports false.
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
                    // The default branch covers the neutral state: a dimension that forces PvP
                    // lets the hit through regardless of the attacker's toggle.
                    if (PvPToggleCore.isPvPForcedInDimension(this)) return;

                    // Only the attacker's toggle matters here; with it off, the hit is cancelled
                    // and a warning goes to the action bar.
                    if(!PvPToggleCore.isPvPToggled(attacker)) {
                        cir.setReturnValue(false);
                        attacker.sendSystemMessage(
                                ComponentBuilderUtil.constructTranslatable(
                                        "pvptoggle.warning.tameables.off"
                                ).withStyle(ComponentBuilderUtil.FORMAT_YELLOW),
                                true
                        );
                    }
                }
            }
        }
    }

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void flagPlayer(ServerLevel world, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Only a hit that hurtServer reported as landed can flag the attacker.
        if (!cir.getReturnValue()) return;

        if (source.getEntity() instanceof ServerPlayer serverPlayer) {
            if(PvPToggleCore.isNotValidTameable(this, serverPlayer)) return;
            PvPToggleCore.flagPlayer(serverPlayer);
        }
    }
}
