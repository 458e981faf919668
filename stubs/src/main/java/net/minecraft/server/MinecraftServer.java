// Stand-in for Minecraft's MinecraftServer: the real one cannot be had here; only what this project calls.
package net.minecraft.server;

import com.mojang.logging.LogUtils;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import standin.Vanilla;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's (integrated) server: three levels (overworld, the_nether, the_end), the player list, the scoreboard,
 * the commands; messages to the server itself are logged and kept in {@link #messages}.
 */
public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    public final List<Component> messages = new ArrayList<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final Commands commands = new Commands();

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, Vanilla.OVERWORLD_TYPE));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, Vanilla.NETHER_TYPE));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, Vanilla.END_TYPE));
    }

    /** getLevel */
    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    /** overworld */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public Commands m_129892_() { return commands; }
    public ServerScoreboard m_129896_() { return scoreboard; }
    public PlayerList m_6846_() { return playerList; }
    public RegistryAccess m_206579_() { return Vanilla.REGISTRY_ACCESS; }

    /** createCommandSourceStack: the server itself, permission 4, in the overworld. */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(null, m_129783_(), this, 4, "Server"); }

    /** sendSystemMessage: logged and kept. */
    public void m_213846_(Component message) {
        messages.add(message);
        LOGGER.info(message.getString());
    }

    /** Host: one server tick: every entity of every level. */
    public void tick() {
        for (ServerLevel level : levels.values()) {
            level.setGameTime(level.m_46467_() + 1);
            level.tickEntities();
        }
    }
}
