// Stand-in host helper: SimpleChannel's loopback between the client and the integrated server in this JVM.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Every sent message is encoded at once and kept in {@link #SENT}. A message to a ServerPlayer reaches
 * the client only when the local player has that player's UUID; a message to the server is received
 * with the ServerPlayer of the local player's UUID as sender (dropped when there is none).
 */
public final class Network {
    /** Every message object sent, both directions, in order. */
    public static final List<Object> SENT = Collections.synchronizedList(new ArrayList<>());

    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();
    private static boolean locked;

    private Network() {
    }

    /** Host: forgets all channels and sent messages and unlocks the registry (a fresh boot). */
    public static synchronized void reset() {
        CHANNELS.clear();
        SENT.clear();
        locked = false;
    }

    /** Host: the end of mod loading; no channel may be made afterwards. */
    public static synchronized void lock() {
        locked = true;
    }

    public static synchronized SimpleChannel newChannel(ResourceLocation name) {
        if (locked) throw new IllegalArgumentException("Cannot register channel " + name + ": the network registry is locked");
        if (CHANNELS.containsKey(name)) throw new IllegalArgumentException("Network channel " + name + " already registered.");
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name, channel);
        return channel;
    }

    public static void toPlayer(SimpleChannel channel, ServerPlayer player, Object message) {
        SENT.add(message);
        byte[] bytes = channel.encode(message);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (player == null || local == null || !local.m_20148_().equals(player.m_20148_())) return;
        channel.receive(bytes, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public static void toServer(SimpleChannel channel, Object message) {
        SENT.add(message);
        byte[] bytes = channel.encode(message);
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (local == null || server == null) return;
        ServerPlayer sender = server.m_6846_().m_11259_(local.m_20148_());
        if (sender == null) return;
        channel.receive(bytes, NetworkDirection.PLAY_TO_SERVER, sender);
    }
}
