/*
 * Checks the mod's event handling through the harness: the config the start writes, the combat
 * flag a landed hit sets, the teams that flagged and passive players join on ticks, and what
 * leaving or respawning does to a flag. Names are unique per test because joined players stay on
 * the shared server.
 */
package obsatia.pvptoggle.init;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import obsatia.pvptoggle.HostHarness;

import org.junit.jupiter.api.Test;

class ModEventsTest extends HostHarness {

    @Test
    void startWritesTheDefaultConfigWithEveryLevel() {
        // The expected text fixes the file's two-space indent, the key order and the dimension map
        // nested one level deeper.
        assertTrue(DEFAULT_CONFIG.contains("\"toggle_cooldown\": 120.0,\n  \"combat_flag_duration\": 60.0,"));
        assertTrue(DEFAULT_CONFIG.contains("\"minecraft:overworld\": false,\n    \"minecraft:the_nether\": false,\n    \"minecraft:the_end\": false"));
    }

    @Test
    void landedHitFlagsBothUntilTheFlagRunsOut() throws IOException {
        run("join Kim", "join Lee", "hit Kim Lee");
        String refused = run("Kim /pvp", "Lee /pvp");
        assertTrue(refused.contains("[Kim chat] You can't switch PvP while flagged for combat"));
        assertTrue(refused.contains("[Lee chat] You can't switch PvP while flagged for combat"));
        assertTrue(refused.contains("[Kim sound] minecraft:block.note_block.hat"));
        assertTrue(ticks(20).contains("[Kim action bar] Combat flag: 0"));
        // With combat_flag_duration at 0.0, a new hit's flag is gone after one tick, so Kim can
        // toggle again.
        setConfig("combat_flag_duration", "0.0");
        run("hit Kim Lee");
        ticks(1);
        assertTrue(run("Kim /pvp").contains("[Kim action bar] PvP switched off"));
    }

    @Test
    void flaggedPlayersJoinTheCombatTeamAndPassiveOnesThePassiveTeam() throws IOException {
        // Max turns PvP off, and the hit flags Ned and Oli, so the 20 ticks place Max on the
        // passive team and Ned on the combat team.
        run("join Max", "Max /pvp", "join Ned", "join Oli", "hit Ned Oli");
        String teams = ticks(20);
        assertTrue(teams.contains("[team] Max joins PASSIVE_TEAM"));
        assertTrue(teams.contains("[team] Ned joins COMBAT_TEAM"));
        // With team_colors at the start's value, stopping the server removes no team; once it is
        // set to false, a stop removes both teams.
        assertFalse(capture(SERVER::stop).contains("removed"));
        setConfig("team_colors", "false");
        String stop = capture(SERVER::stop);
        assertTrue(stop.contains("[team] COMBAT_TEAM removed") && stop.contains("[team] PASSIVE_TEAM removed"));
    }

    @Test
    void leavingWhileFlaggedKillsAndRespawningClearsTheFlag() {
        // Pia leaves while still flagged from the hit, so she dies, Quin hears thunder and the
        // leave is broadcast.
        String out = run("join Pia", "join Quin", "hit Pia Quin", "leave Pia");
        assertTrue(out.contains("[death] Pia died"));
        assertTrue(out.contains("[Quin sound] minecraft:entity.lightning_bolt.thunder"));
        assertTrue(out.contains("[broadcast] [PvP] Pia left during combat and was killed"));
        // Respawning clears Quin's flag, so his toggle goes through. Rex, who was never flagged,
        // leaves without dying.
        assertTrue(run("respawn Quin", "Quin /pvp").contains("[Quin action bar] PvP switched off"));
        assertFalse(run("join Rex", "leave Rex").contains("died"));
    }
}
