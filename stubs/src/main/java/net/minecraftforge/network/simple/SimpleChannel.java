// Stand-in for Forge's SimpleChannel: the real one cannot be had here; only what this project calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Network;

/**
 * Messages by class and discriminator. send/sendToServer go through standin.Network's loopback: the
 * message is encoded at once (discriminator int, then its encoder), and the receiving side decodes a
 * new object from the bytes before its consumer runs.
 */
public class SimpleChannel {
    private record Message<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        // Only the PLAYER distributor is served here and any other target throws; Forge's channel
        // sends through every PacketDistributor, such as ALL or TRACKING_ENTITY.
        if (target.getDistributor() != PacketDistributor.PLAYER) throw new UnsupportedOperationException("Only PacketDistributor.PLAYER is served");
        Network.toPlayer(this, (ServerPlayer) target.getTarget(), message);
    }

    public <MSG> void sendToServer(MSG message) {
        Network.toServer(this, message);
    }

    /** Host: the message's bytes (discriminator, then payload). */
    @SuppressWarnings("unchecked")
    public <M> byte[] encode(M message) {
        Message<M> m = (Message<M>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // The discriminator goes out as a four-byte int, unlike Forge, which writes it as a single
        // unsigned byte.
        buf.writeInt(m.id);
        m.encoder.accept(message, buf);
        return buf.toByteArray();
    }

    /** Host: decodes the bytes arriving in {@code direction} and runs the consumer; returns the new message. */
    public Object receive(byte[] bytes, NetworkDirection direction, @Nullable ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        return receive(byId.get(buf.readInt()), buf, direction, sender);
    }

    private <M> M receive(Message<M> m, FriendlyByteBuf buf, NetworkDirection direction, @Nullable ServerPlayer sender) {
        // An unknown discriminator throws here; Forge logs an error and drops the packet.
        if (m == null) throw new IllegalStateException("Unknown discriminator on channel " + name);
        if (m.direction != direction) {
            throw new IllegalStateException(m.type.getName() + " arrived " + direction + " but is registered " + m.direction + " (the real game disconnects)");
        }
        M message = m.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        m.consumer.accept(message, () -> context);
        return message;
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** Runs the handler as main-thread work and marks the message handled. */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> {
                ctx.get().enqueueWork(() -> handler.accept(msg, ctx));
                ctx.get().setPacketHandled(true);
            };
            return this;
        }

        /** Runs the handler as it arrives; it enqueues work and sets handled itself. */
        public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = handler;
            return this;
        }

        /** As above; the handler's result is the handled flag. */
        public MessageBuilder<MSG> consumerNetworkThread(ToBooleanBiFunction<MSG, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (msg, ctx) -> ctx.get().setPacketHandled(handler.applyAsBool(msg, ctx));
            return this;
        }

        public void add() {
            if (id < 0 || id > 255) throw new IllegalArgumentException("Discriminator out of range 0-255: " + id);
            if (channel.byId.containsKey(id) || channel.byType.containsKey(type)) {
                throw new IllegalArgumentException("Duplicate message " + type.getName() + " / discriminator " + id + " on " + channel.name);
            }
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            Message<MSG> m = new Message<>(type, id, direction, encoder, decoder, consumer);
            channel.byType.put(type, m);
            channel.byId.put(id, m);
        }

        @FunctionalInterface
        public interface ToBooleanBiFunction<T, U> {
            boolean applyAsBool(T t, U u);
        }
    }
}
