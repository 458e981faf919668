// Stand-in for Minecraft's PlayerTeam: the real one cannot be had here; only what this project calls.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class PlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private CollisionRule collisionRule = CollisionRule.ALWAYS;
    private boolean allowFriendlyFire = true;

    public PlayerTeam(Scoreboard scoreboard, String name) {
        this.name = name;
    }

    /** getPlayers: score-holder names */
    public Collection<String> m_6809_() { return players; }

    /** setCollisionRule */
    public void m_83344_(CollisionRule rule) { collisionRule = rule; }

    @Override public CollisionRule m_7156_() { return collisionRule; }

    /** setAllowFriendlyFire */
    public void m_83355_(boolean allow) { allowFriendlyFire = allow; }

    @Override public boolean m_6260_() { return allowFriendlyFire; }

    @Override public String toString() { return "PlayerTeam{" + name + " " + players + "}"; }
}
