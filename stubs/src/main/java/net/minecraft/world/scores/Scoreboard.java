// Stand-in for Minecraft's Scoreboard: the real one cannot be had here; only what this project calls.
package net.minecraft.world.scores;

import javax.annotation.Nullable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Teams only. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public Scoreboard() {}

    /** getPlayerTeam */
    @Nullable public PlayerTeam m_83489_(String name) { return teams.get(name); }

    /** addPlayerTeam: IllegalArgumentException if it exists (no name-length limit in 1.20.1) */
    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        PlayerTeam team = new PlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam: leaves any old team first */
    public boolean m_6546_(String scoreHolder, PlayerTeam team) {
        if (m_83500_(scoreHolder) != null) m_83495_(scoreHolder);
        teamsByPlayer.put(scoreHolder, team);
        return team.m_6809_().add(scoreHolder);
    }

    /** removePlayerFromTeam */
    public boolean m_83495_(String scoreHolder) {
        PlayerTeam team = teamsByPlayer.remove(scoreHolder);
        return team != null && team.m_6809_().remove(scoreHolder);
    }

    /** getPlayersTeam */
    @Nullable public PlayerTeam m_83500_(String scoreHolder) { return teamsByPlayer.get(scoreHolder); }
}
