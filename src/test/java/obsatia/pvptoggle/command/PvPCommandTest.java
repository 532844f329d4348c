/*
 * Drives the /pvp command tree through console lines on the shared harness server and checks the
 * lines the server prints. Each printed line is tagged with the receiving player and a channel
 * such as chat, action bar, sound or completions. A console line that starts with a player name
 * runs as that player, and one that starts with the slash runs from the console. Checks use
 * contains, so timers are matched only by their leading characters.
 */
package obsatia.pvptoggle.command;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import obsatia.pvptoggle.HostHarness;

import org.junit.jupiter.api.Test;

class PvPCommandTest extends HostHarness {

    @Test
    void pvpTogglesOwnPvPAndStartsTheCooldown() {
        // The first /pvp on a fresh player switches PvP off, so a new player starts with PvP on,
        // as statusShowsOwnPvP also checks.
        String first = run("join Ava", "Ava /pvp");
        assertTrue(first.contains("[Ava action bar] PvP switched off"));
        assertTrue(first.contains("[Ava sound] minecraft:block.note_block.pling"));
        // The second /pvp falls inside the cooldown the first one started, so it is refused with a
        // bass note, and the status shows PvP still off.
        String second = run("Ava /pvp", "Ava /pvp status");
        assertTrue(second.contains("[Ava chat] You can switch PvP again in 0"));
        assertTrue(second.contains("[Ava sound] minecraft:block.note_block.bass"));
        assertTrue(second.contains("[Ava action bar] Your PvP is off"));
    }

    @Test
    void operatorTogglesAnotherPlayerWithoutCooldown() {
        // Opal is made operator before toggling Bea. Bea's own /pvp afterwards switches PvP on at
        // once, which shows the operator toggle started no cooldown for her.
        String out = run("join Opal", "op Opal", "join Bea", "Opal /pvp Bea");
        assertTrue(out.contains("[Opal chat] [PvP Op] PvP switched off for Bea"));
        assertTrue(out.contains("[Bea action bar] An operator switched your PvP off"));
        assertTrue(run("Bea /pvp").contains("[Bea action bar] PvP switched on"));
    }

    @Test
    void operatorTimesOutAPlayerOnce() {
        // The 30 comes back as 00:30, the minutes-and-seconds form TimeFormatterUtil gives.
        String out = run("join Olga", "op Olga", "join Cal", "Olga /pvp Cal timeout 30");
        assertTrue(out.contains("[Olga chat] [PvP Op] Cal is timed out for 00:30"));
        assertTrue(out.contains("[Cal action bar] An operator timed you out from switching PvP"));
        // A second timeout while the first one runs is answered with an already-timed-out message.
        assertTrue(run("Olga /pvp Cal timeout 60").contains("[Olga chat] [PvP Op] Cal is already timed out"));
        String refused = run("Cal /pvp");
        assertTrue(refused.contains("[Cal chat] You are timed out from switching PvP for 00:"));
        assertTrue(refused.contains("[Cal sound] minecraft:block.note_block.snare"));
    }

    @Test
    void globalSetsTheStateAndBroadcasts() {
        // With true as the last argument the change is broadcast, and Dot, already online, hears a
        // bell.
        String on = run("join Dot", "/pvp global on true");
        assertTrue(on.contains("[broadcast] [PvP] PvP is now forced on for everyone"));
        assertTrue(on.contains("[Dot sound] minecraft:block.note_block.bell"));
        // The unknown word gets the command's own message, which matches tryFetchNewGlobalState
        // giving null for it.
        assertTrue(run("/pvp global sideways true").contains("[console] Unknown global state: use neutral, on or off"));
        // ON in upper case matches the state already set, so the command reports no change and the
        // absence of a broadcast is asserted.
        String again = run("/pvp global ON true");
        assertTrue(again.contains("[console] [PvP Op] The global PvP state is already set to that"));
        assertFalse(again.contains("[broadcast]"));
        assertTrue(run("/pvp global neutral true").contains("[broadcast] [PvP] PvP is now up to each player"));
    }

    @Test
    void tabCompletesTheGlobalStates() {
        // The trailing space makes the empty last word the one completed, so all three states are
        // offered in this order.
        assertTrue(run("join Omar", "op Omar", "tab Omar /pvp global ").contains("[Omar completions] neutral on off"));
    }

    @Test
    void statusShowsOwnPvP() {
        assertTrue(run("join Dee", "Dee /pvp status").contains("[Dee action bar] Your PvP is on"));
    }

    @Test
    void statusFlagHidesTheFlagTimer() {
        // The hit flags both Eve and Fay. Status flag then turns off only Eve's flag timer
        // display, so after 20 ticks Fay's timer prints and Eve's does not.
        String out = run("join Eve", "join Fay", "hit Eve Fay", "Eve /pvp status flag");
        assertTrue(out.contains("[Eve chat] [PvP] Combat flag timer display off"));
        String timers = ticks(20);
        assertTrue(timers.contains("[Fay action bar] Combat flag: 0"));
        assertFalse(timers.contains("[Eve action bar] Combat flag"));
    }

    @Test
    void statusOfAnotherPlayerShowsEveryTimer() {
        // Gus's own /pvp leaves him off with a cooldown running, and Otto's status lists all four
        // entries with their timers.
        String out = run("join Otto", "op Otto", "join Gus", "Gus /pvp", "Otto /pvp status Gus");
        assertTrue(out.contains("[Otto chat] [PvP Op] PvP status of Gus:\n- PvP: off\n- Cooldown: yes (0"));
        assertTrue(out.contains("\n- Flagged: no (0)\n- Timed out: no (0)"));
    }

    @Test
    void reloadReadsTheEditedConfig() throws IOException {
        // Only toggle_cooldown is rewritten before the reload, so two quick toggles show the
        // remaining wait in the 00:0 form.
        setConfig("toggle_cooldown", "5.0");
        assertTrue(run("join Hana", "Hana /pvp", "Hana /pvp").contains("[Hana chat] You can switch PvP again in 00:0"));
    }

    @Test
    void nonOperatorsSeeNoOperatorBranchesAndTheConsoleCantToggle() {
        // Status follows the tag directly and ends the line, so it is the only completion and the
        // operator-only branches stay hidden.
        assertTrue(run("join Hal", "tab Hal /pvp ").contains("[Hal completions] status\n"));
        // To a non-operator, reload and global get the parser's unknown-command error, as if those
        // branches were absent.
        assertTrue(run("Hal /pvp reload").contains("[Hal chat] Unknown or incomplete command"));
        assertTrue(run("Hal /pvp global on true").contains("[Hal chat] Unknown or incomplete command"));
        // The console may not run a bare /pvp, because a player is required to run it.
        assertTrue(run("/pvp").contains("[console] A player is required to run this command here"));
    }
}
