// Stand-in for Minecraft's CommandSourceStack: the real one cannot be had here; only what this project calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;

/** Who runs a command: an entity (or the server), its level, the server and a permission level. */
public class CommandSourceStack {
    @Nullable private final Entity entity;
    private final Level level;
    @Nullable private final MinecraftServer server;
    private final int permission;
    private final String name;

    public CommandSourceStack(@Nullable Entity entity, Level level, @Nullable MinecraftServer server, int permission, String name) {
        this.entity = entity;
        this.level = level;
        this.server = server;
        this.permission = permission;
        this.name = name;
    }

    /** withPermission: a copy with that permission level. */
    public CommandSourceStack m_81325_(int permission) { return new CommandSourceStack(entity, level, server, permission, name); }

    /** hasPermission */
    public boolean m_6761_(int level) { return permission >= level; }

    /** getServer */
    @Nullable public MinecraftServer m_81377_() { return server; }
    /** getTextName */
    public String m_81368_() { return name; }

    /** sendFailure */
    public void m_81352_(Component message) { send(message); }

    private void send(Component message) {
        if (entity != null) entity.m_213846_(message);
        else if (server != null) server.m_213846_(message);
    }
}
