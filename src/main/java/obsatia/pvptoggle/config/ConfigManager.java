/*
 * Loads the mod's JSON settings into a statically cached PvPToggleConfig and adds per-dimension
 * entries to the same file. getInstance loads on first use. load creates the folder and a default
 * file when they are missing, parses the file, clamps both timing values and caches the result.
 * addDimensions rereads and rewrites only the file, not the cached instance.
 */
package obsatia.pvptoggle.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

import obsatia.pvptoggle.PvPToggle;

public class ConfigManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path BASE_CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("pvptoggle/");
    private static final Path CONFIG_FILE_PATH = BASE_CONFIG_PATH.resolve("pvptoggle-config.json");
    private static PvPToggleConfig instance;

    public static PvPToggleConfig getInstance() {
        // load sets instance even when it fails, so this never returns null.
        if (instance == null) load();
        return instance;
    }

    public static boolean load() {
        try {
            if (!BASE_CONFIG_PATH.toFile().exists()) {
                Files.createDirectory(BASE_CONFIG_PATH);
            }

            if (!CONFIG_FILE_PATH.toFile().exists()) {
                Files.writeString(CONFIG_FILE_PATH, GSON.toJson(new PvPToggleConfig()), StandardOpenOption.CREATE_NEW);
            }

            var pvpConfig = GSON.fromJson(Files.readString(CONFIG_FILE_PATH), PvPToggleConfig.class);
            // Clamps into 0 to 9999.9: -5 becomes 0, and 20000 becomes 9999.9.
            pvpConfig.toggleCooldown = Math.clamp(pvpConfig.toggleCooldown, 0.0f, 9999.9f);
            pvpConfig.combatFlagDuration = Math.clamp(pvpConfig.combatFlagDuration, 0.0f, 9999.9f);

            instance = pvpConfig;

            return true;
        } catch (Throwable e) {
            // Any failure, including a malformed file, falls back to in-memory defaults and leaves
            // the file on disk as it is.
            instance = new PvPToggleConfig();
            PvPToggle.LOGGER.error("Something went wrong with loading or creating PvPToggleConfig!", e);
            return false;
        }
    }

    public static void addDimensions(MinecraftServer server) {
        try {
            var pvpConfig = GSON.fromJson(Files.readString(CONFIG_FILE_PATH), PvPToggleConfig.class);

            for (var levelKey : server.levelKeys()) {
                // Stored values are kept; only level keys not yet present are added, each as
                // false.
                if (pvpConfig.dimensionMap.containsKey(levelKey.identifier().toString())) continue;
                pvpConfig.dimensionMap.put(levelKey.identifier().toString(), false);
            }

            // Without CREATE, this throws if the file is gone, and the error is only logged.
            Files.writeString(CONFIG_FILE_PATH, GSON.toJson(pvpConfig), StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Exception e) {
            PvPToggle.LOGGER.error("Failed to add dimensions to PvPToggleConfig!", e);
        }
    }
}
