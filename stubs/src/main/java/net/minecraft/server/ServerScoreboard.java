// Stand-in for Minecraft's ServerScoreboard: the real one cannot be had here; only what this project calls.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    public ServerScoreboard(MinecraftServer server) {}
}
