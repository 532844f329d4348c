/*
 * Keeps a sitting wolf seated when a player other than its owner hits it and PvP rules would not
 * let that player fight. It wraps the setOrderedToSit call inside Wolf.hurtServer: returning false
 * skips that call, and returning true lets it run as usual.
 */
package obsatia.pvptoggle.mixin;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.config.ConfigManager;

@Mixin(Wolf.class)
public abstract class WolfMixin extends LivingEntity {

    protected WolfMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @WrapWithCondition(method = "hurtServer", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/animal/wolf/Wolf;setOrderedToSit(Z)V"))
    private boolean staySeated(Wolf instance, boolean sit, @Local(argsOnly = true, name = "source")DamageSource source) {
        // With tameable protection off, the wolf reacts as usual.
        if(!ConfigManager.getInstance().protectTameables) return true;

        if(source.getEntity() instanceof ServerPlayer serverPlayer && serverPlayer != instance.getOwner()) {
            switch (PvPToggleCore.getPvPGlobalState()) {
                case ON -> {}
                case OFF -> {
                    return false;
                }
                case NEUTRAL -> {
                    // Neutral: the sit call runs only if the attacker has PvP on or the wolf's
                    // dimension forces PvP.
                    return (PvPToggleCore.isPvPToggled(serverPlayer) || PvPToggleCore.isPvPForcedInDimension(this));
                }
            }
        }
        // The call proceeds when the global state is on, when the owner hits the wolf, or when the
        // damage does not come from a player.
        return true;
    }
}
