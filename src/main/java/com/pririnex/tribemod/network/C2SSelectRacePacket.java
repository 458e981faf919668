/*
 * Carries a client's pick of a race for one layer to the server, which applies it only if the
 * server's own screen would have offered it. handle checks that the race exists and belongs to the
 * layer. It then chooses the filter: the start-screen config when the player has no race on that
 * layer yet, otherwise the tag of a race changer in hand. An accepted pick clears abilities and
 * the player's cache, stores the race and runs each resolved ability's onChosen. It then spends
 * one changer if the race changed and sends the full layer map back to the player.
 */
package com.pririnex.tribemod.network;

import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.items.ModItems;
import com.pririnex.tribemod.items.RaceChangerItem;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;
import com.pririnex.tribemod.server.ServerEvents;
import com.pririnex.tribemod.util.DebugLog;
import com.pririnex.tribemod.util.RacesModConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class C2SSelectRacePacket {
    private final ResourceLocation layerId;
    private final ResourceLocation selectedRace;

    public C2SSelectRacePacket(ResourceLocation layerId, ResourceLocation selectedRace) {
        this.layerId = layerId;
        this.selectedRace = selectedRace;
    }

    /**
     * Reads the two ids in the order toBytes writes them: layer first, then race.
     */
    public C2SSelectRacePacket(FriendlyByteBuf buf) {
        this.layerId = buf.m_130281_();
        this.selectedRace = buf.m_130281_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130085_(this.layerId);
        buf.m_130085_(this.selectedRace);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The check and the change run as queued work on the main thread. The packet is marked
        // handled at once, before that work runs.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(raceCap -> {
                    // previous is null when the layer was never set, and that null sends the check
                    // to the start-screen branch.
                    ResourceLocation previous = raceCap.getRace(this.layerId);
                    Race chosen = RaceManager.getRace(this.selectedRace);

                    // Only a race the server's own screen would offer is taken: on a layer without
                    // a race, by the start screen's filter; else by the filter of a race changer in
                    // hand, whose screen is for the origins layer.
                    if (chosen == null || !chosen.getLayerId().equals(this.layerId)) return;
                    // Takes the first hand, in InteractionHand.values() order, whose stack's
                    // m_41720_ is the registered race changer. It is null when no hand holds one.
                    ItemStack changer = Arrays.stream(InteractionHand.values()).map(player::m_21120_)
                            .filter(s -> s.m_41720_() == ModItems.RACE_CHANGER.get()).findFirst().orElse(null);
                    boolean offered;
                    // A null previous, or one whose path is empty or none in any namespace, counts
                    // as no race yet.
                    if (previous == null || previous.m_135815_().equals("empty") || previous.m_135815_().equals("none")) {
                        // Only one of the two config filters applies. The tier filter ignores the
                        // allowed list, and the list filter passes -1 as its tier.
                        offered = RacesModConfig.startScreenUseTierFilter
                                ? chosen.isOffered(RacesModConfig.startScreenMaxTier, List.of())
                                : chosen.isOffered(-1, RacesModConfig.startScreenAllowedRaces.stream()
                                        .filter(ResourceLocation::m_135830_).map(ResourceLocation::new).toList());
                    } else {
                        CompoundTag tag = changer != null ? changer.m_41783_() : null;
                        // Changing an existing race needs a changer in hand and the origins layer.
                        // Its tag goes through the same readers the item used to open the screen,
                        // so a tagless changer gives a tier of -1 and an empty list.
                        offered = changer != null && this.layerId.equals(new ResourceLocation("tribemod", "origins"))
                                && chosen.isOffered(RaceChangerItem.readMaxTier(tag), RaceChangerItem.readAllowedRaces(tag));
                    }
                    if (!offered) return;

                    // Clearing runs before setRace and onChosen, so the clear cannot undo what the
                    // new race's onChosen sets up.
                    ServerEvents.forceClearAllAbilities(player);
                    ServerEvents.clearPlayerCache(player.m_20148_());

                    raceCap.setRace(this.layerId, this.selectedRace);
                    chosen.getResolvedAbilities().forEach(ability -> ability.onChosen(player));
                    DebugLog.info("Игрок " + player.m_36316_().getName() + " выбрал расу " + this.selectedRace);

                    // A race changer is used up only when the race actually changed
                    if (changer != null && !Objects.equals(previous, this.selectedRace)) changer.m_41774_(1);
                    // The whole layer map is sent, not only the changed layer, and only to this
                    // player.
                    ModMessages.sendToPlayer(new S2CUpdatePlayerRacePacket(player.m_19879_(), raceCap.getLayerMap()), player);
                });
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
