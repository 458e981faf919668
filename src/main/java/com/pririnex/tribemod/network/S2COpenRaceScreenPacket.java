/*
 * Tells a client to open RaceSelectScreen for one layer, with the close-button flag, tier cap and
 * allowed race ids the server chose. The buffer constructor and toBytes must stay in step:
 * boolean, layer id, tier as an int, then a count followed by that many ids. On the client, the
 * queued work logs these values and replaces the current screen with a new RaceSelectScreen built
 * from them.
 */
package com.pririnex.tribemod.network;

import com.pririnex.tribemod.client.gui.RaceSelectScreen;
import com.pririnex.tribemod.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class S2COpenRaceScreenPacket {

    private final boolean showCloseButton;
    private final ResourceLocation layerId;

    private final int maxTier;
    private final List<ResourceLocation> allowedRaces;

    public S2COpenRaceScreenPacket(boolean showCloseButton, ResourceLocation layerId, int maxTier, List<ResourceLocation> allowedRaces) {
        this.showCloseButton = showCloseButton;
        this.layerId = layerId;
        this.maxTier = maxTier;
        // A null list becomes an empty one, so toBytes can always take its size.
        this.allowedRaces = (allowedRaces != null) ? allowedRaces : List.of();
    }

    public S2COpenRaceScreenPacket(FriendlyByteBuf buf) {
        this.showCloseButton = buf.readBoolean();
        this.layerId = buf.m_130281_();

        // A tier of -1 is passed through as is, keeping the no-cap meaning that readMaxTier gives
        // it.
        this.maxTier = buf.readInt();

        int allowedSize = buf.readInt();
        // Math.max only guards the starting capacity. A count of -1 gives capacity 0, and the loop
        // below runs zero times, leaving an empty list.
        List<ResourceLocation> tmp = new ArrayList<>(Math.max(0, allowedSize));
        for (int i = 0; i < allowedSize; i++) {
            tmp.add(buf.m_130281_());
        }
        this.allowedRaces = tmp;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.showCloseButton);
        buf.m_130085_(this.layerId);

        buf.writeInt(this.maxTier);

        // The count goes first so the reading constructor knows how many ids follow.
        buf.writeInt(this.allowedRaces.size());
        for (ResourceLocation id : this.allowedRaces) {
            buf.m_130085_(id);
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            DebugLog.info("Открываю окно выбора для слоя: "
                    + this.layerId
                    + ", maxTier=" + this.maxTier
                    + ", allowed=" + this.allowedRaces.size());

            // The screen is built on the client thread from the decoded fields, replacing whatever
            // screen was open.
            Minecraft.m_91087_().m_91152_(
                    new RaceSelectScreen(
                            this.layerId,
                            this.showCloseButton,
                            this.maxTier,
                            this.allowedRaces
                    )
            );
        });
        context.setPacketHandled(true);
        return true;
    }
}
