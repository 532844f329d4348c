package obsatia.pvptoggle.init;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

import obsatia.pvptoggle.PvPToggle;
import obsatia.pvptoggle.config.ConfigManager;

/**
 * Per-player boolean attachments, stored in the player's save data and kept across death.
 */
public class ModAttachments {

    public static final AttachmentType<Boolean> PVP_TOGGLE_ATTACHMENT = AttachmentRegistry.create(
            PvPToggle.id("pvp_toggle"),
            builder -> builder
                    /*
                     * Copy the attachment on death
                     */
                    .copyOnDeath()
                    /*
                     * Set initial value, customizable in the config
                     */
                    .initializer(() -> ConfigManager.getInstance().defaultPvPPreference)
                    /*
                     * Save attachment to disk (in the nbt of the player's save file)
                     */
                    .persistent(Codec.BOOL)
    );

    public static final AttachmentType<Boolean> DISPLAY_FLAG_TIMER_ATTACHMENT = AttachmentRegistry.create(
            PvPToggle.id("display_timer"),
            builder -> builder
                    /*
                     * Copy the attachment on death
                     */
                    .copyOnDeath()
                    /*
                     * Set initial value
                     */
                    .initializer(() -> true)
                    /*
                     * Save attachment to disk (in the nbt of the player's save file)
                     */
                    .persistent(Codec.BOOL)
    );

    /**
     * Empty on purpose. Calling it loads this class, and that runs the static
     * AttachmentRegistry.create calls above.
     */
    public static void register() {

    }
}
