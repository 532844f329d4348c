/*
 * Fabric entry point that loads the config, then registers attachments and events in that order,
 * and offers id to build identifiers in the mod's namespace.
 */
package obsatia.pvptoggle;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import obsatia.pvptoggle.config.ConfigManager;
import obsatia.pvptoggle.init.ModAttachments;
import obsatia.pvptoggle.init.ModEvents;

public class PvPToggle implements ModInitializer {
    public static final String MOD_ID = "pvptoggle";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ConfigManager.load();
        ModAttachments.register();
        ModEvents.register();
    }
}
