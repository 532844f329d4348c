/*
 * Holds every setting read from and written to the JSON config. The field initializers are the
 * defaults used when a key is missing or no file exists yet, and SerializedName maps each field to
 * its snake_case JSON key.
 */
package obsatia.pvptoggle.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PvPToggleConfig {
    @SerializedName("toggle_cooldown")
    public float toggleCooldown = 120.0f;
    @SerializedName("combat_flag_duration")
    public float combatFlagDuration = 60.0f;
    @SerializedName("default_pvp_preference")
    public boolean defaultPvPPreference = true;
    @SerializedName("broadcast_to_other_ops")
    public boolean broadcastToOtherOps = false;
    @SerializedName("punish_combat_log")
    public boolean punishCombatLog = true;
    @SerializedName("protect_tameables")
    public boolean protectTameables = true;
    @SerializedName("team_colors")
    public boolean teamColors = true;
    @SerializedName("prevent_item_pickup_when_pvp_off")
    public boolean preventItemPickup = false;
    @SerializedName("forced_pvp_in_other_dimensions")
    public HashMap<String, Boolean> dimensionMap = new HashMap<>();
    @SerializedName("blacklisted_commands_when_flagged")
    public List<String> blacklistedCommands = new ArrayList<>();
}
