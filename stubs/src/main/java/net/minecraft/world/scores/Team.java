// Stand-in for Minecraft's Team: the real one cannot be had here; only what this project calls.
package net.minecraft.world.scores;

public abstract class Team {
    /** getName */
    public abstract String m_5758_();

    /** getCollisionRule */
    public abstract CollisionRule m_7156_();

    /** isAllowFriendlyFire */
    public abstract boolean m_6260_();

    public enum CollisionRule { ALWAYS, NEVER, PUSH_OTHER_TEAMS, PUSH_OWN_TEAM }
}
