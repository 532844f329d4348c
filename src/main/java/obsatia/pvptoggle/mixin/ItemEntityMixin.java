/*
 * Stops players from picking up items dropped by someone else when the pickup option is on and PvP
 * rules say the player is not taking part. It cancels ItemEntity.playerTouch at its start on the
 * server, so the item stays on the ground.
 */
package obsatia.pvptoggle.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Debug;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import obsatia.pvptoggle.PvPToggleCore;
import obsatia.pvptoggle.config.ConfigManager;

@Debug(export = true)
@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin extends Entity {

    @Shadow public abstract @Nullable Entity getOwner();

    public ItemEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void preventItemPickup(Player player, CallbackInfo ci) {
        if(level().isClientSide()) return;
        if(!ConfigManager.getInstance().preventItemPickup) return;
        // Only items with an owner other than the touching player are checked; ownerless items and
        // a player's own drops pass.
        if(!(getOwner() == player) && getOwner() != null) {
            ServerPlayer serverPlayer = ((ServerPlayer)player);

            if(PvPToggleCore.isExempt(serverPlayer)) return;

            switch (PvPToggleCore.getPvPGlobalState()) {
                case ON -> {}
                case OFF -> ci.cancel();
                // Neutral: pickup is blocked unless the player has PvP on or the item's dimension
                // forces PvP.
                case NEUTRAL -> {
                    if(!PvPToggleCore.isPvPToggled(serverPlayer) && !PvPToggleCore.isPvPForcedInDimension(this)) ci.cancel();
                    return;
                }
            }
        }
    }

}
