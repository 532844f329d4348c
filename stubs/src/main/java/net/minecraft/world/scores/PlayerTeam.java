/*
 * Stand-in for Minecraft (not served here): a scoreboard team.
 */
package net.minecraft.world.scores;

import java.util.Optional;

public class PlayerTeam {

    private final String name;

    PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setColor(Optional<TeamColor> color) {
        System.out.println("[team] " + name + " colour " + color.map(TeamColor::name).orElse("none"));
    }
}
