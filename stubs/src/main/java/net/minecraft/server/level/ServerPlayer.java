// Stand-in for Minecraft's ServerPlayer: the real one cannot be had here; only what this project calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import standin.ClientHost;

/** A player on the server; its permission level (default 0) is used for its command source. */
public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** Host: the command permission level of this player (an op has 2-4). */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override public MinecraftServer m_20194_() { return f_8924_; }
    @Override protected int permissionLevel() { return permissionLevel; }

    /**
     * teleportTo: moves the player, into another level if given one (it then joins that level, and a client
     * following it gets its new copy at once, as the dimension change reaches it before what is sent after).
     */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        boolean changed = level != m_9236_();
        if (changed) {
            m_9236_().removeEntity(this);
            level.m_7967_(this);
            setLevel(level);
        }
        m_7678_(x, y, z, yRot, xRot);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (changed && local != null && local.m_20148_().equals(m_20148_())) ClientHost.setUpClient(this);
    }

    @Override
    public void m_6021_(double x, double y, double z) { m_8999_(m_284548_(), x, y, z, m_146908_(), m_146909_()); }
}
