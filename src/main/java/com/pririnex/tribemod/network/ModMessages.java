/*
 * Owns the mod's single network channel. register creates it and gives each of five packet classes
 * an increasing id, a direction, a decoder and encoder, and a handler. It then stores the channel
 * in a static field that sendToServer and sendToPlayer read. register must therefore run before
 * either send method, since both dereference that field.
 */
package com.pririnex.tribemod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    /**
     * Both version predicates compare against this string, so a peer presenting any other version
     * is refused on either side.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;

    // Регистрация канала и всех пакетов
    public static void register() {
        SimpleChannel net = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("tribemod", "messages"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals);
        INSTANCE = net;
        // Ids follow registration order, 0 to 4, so both sides must register the same packets in
        // the same order; inserting one in the middle renumbers every packet after it.
        int id = 0;

        net.messageBuilder(C2SSelectRacePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SSelectRacePacket::new)
                .encoder(C2SSelectRacePacket::toBytes)
                .consumerNetworkThread(C2SSelectRacePacket::handle)
                .add();

        net.messageBuilder(C2SUseAbilityPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .decoder(C2SUseAbilityPacket::decode)
                .encoder(C2SUseAbilityPacket::encode)
                .consumerNetworkThread(C2SUseAbilityPacket::handle)
                .add();

        net.messageBuilder(S2COpenRaceScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2COpenRaceScreenPacket::new)
                .encoder(S2COpenRaceScreenPacket::toBytes)
                .consumerNetworkThread(S2COpenRaceScreenPacket::handle)
                .add();

        // This is the only packet whose handler runs on the main thread; the other four are
        // handled on the network thread.
        net.messageBuilder(S2CSyncRacesPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSyncRacesPacket::decode)
                .encoder(S2CSyncRacesPacket::encode)
                .consumerMainThread(S2CSyncRacesPacket::handle)
                .add();

        net.messageBuilder(S2CUpdatePlayerRacePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CUpdatePlayerRacePacket::decode)
                .encoder(S2CUpdatePlayerRacePacket::encode)
                .consumerNetworkThread(S2CUpdatePlayerRacePacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * The PLAYER distributor delivers the message to exactly this one connection.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
