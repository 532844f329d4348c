/*
 * Checks how ConfigManager.load treats out-of-range and unreadable files, writing the config file
 * directly. The harness's restoreDefaults puts the start's file back after each test.
 */
package obsatia.pvptoggle.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import obsatia.pvptoggle.HostHarness;

import org.junit.jupiter.api.Test;

class ConfigManagerTest extends HostHarness {

    @Test
    void timingsAreClampedIntoRange() throws IOException {
        // The start's file holds 120.0 and 60.0, so these replacements make the two timings -5 and
        // 20000, which must clamp to 0.0 and 9999.9.
        Files.writeString(CONFIG, DEFAULT_CONFIG.replace("120.0", "-5").replace("60.0", "20000"));
        assertTrue(ConfigManager.load());
        assertEquals(0.0f, ConfigManager.getInstance().toggleCooldown);
        assertEquals(9999.9f, ConfigManager.getInstance().combatFlagDuration);
    }

    @Test
    void unreadableFileFallsBackToDefaults() throws IOException {
        setConfig("toggle_cooldown", "5.0");
        // An empty file makes the reload report failure and puts the 120.0 default in force, not
        // the 5.0 written just before. Malformed JSON makes load return false.
        Files.writeString(CONFIG, "");
        assertTrue(run("/pvp reload").contains("[console] Config failed to reload; defaults are in use"));
        assertEquals(120.0f, ConfigManager.getInstance().toggleCooldown);
        Files.writeString(CONFIG, "{ not json");
        assertFalse(ConfigManager.load());
    }
}
