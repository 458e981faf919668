/*
 * Defines a usable item that, on the server, reads a tier cap and a list of allowed race ids from
 * its own stack tag. It sends them to the using player in a packet that opens the race selection
 * screen for the origins layer. C2SSelectRacePacket runs the same two static readers on the stack
 * in hand to check the player's pick, so the screen's filter and the server's check read the tag
 * the same way.
 */
package com.pririnex.tribemod.items;

import com.pririnex.tribemod.network.ModMessages;
import com.pririnex.tribemod.network.S2COpenRaceScreenPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class RaceChangerItem extends Item {

    public static final String TAG_MAX_TIER = "MaxTier";
    public static final String TAG_ALLOWED_RACES = "AllowedRaces";

    public RaceChangerItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Only the branch where level.f_46443_ is false and the player is a ServerPlayer sends the
        // packet. Every other call returns the stack through m_19098_.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {

            CompoundTag tag = stack.m_41783_();

            int maxTier = readMaxTier(tag);

            List<ResourceLocation> allowed = readAllowedRaces(tag);

            ResourceLocation layerId = ResourceLocation.fromNamespaceAndPath("tribemod", "origins");

            // The true flag becomes showCloseButton on the screen. A null tag arrives here as a
            // tier of -1 and an empty list.
            ModMessages.sendToPlayer(
                    new S2COpenRaceScreenPacket(true, layerId, maxTier, allowed),
                    sp
            );

            return InteractionResultHolder.m_19090_(stack);
        }

        return InteractionResultHolder.m_19098_(stack);
    }

    /** -1 (no cap) when the tag has no MaxTier. */
    public static int readMaxTier(CompoundTag tag) {
        return tag != null && tag.m_128441_(TAG_MAX_TIER) ? tag.m_128451_(TAG_MAX_TIER) : -1;
    }

    /**
     * Returns an empty immutable list for a null tag, a missing key, or a value that isn't a
     * ListTag. Otherwise each element string becomes a tribemod id, e.g. ["elf", "orc"] gives
     * tribemod:elf and tribemod:orc.
     */
    public static List<ResourceLocation> readAllowedRaces(CompoundTag tag) {
        if (tag == null) return List.of();
        if (!tag.m_128441_(TAG_ALLOWED_RACES)) return List.of();

        var list = tag.m_128423_(TAG_ALLOWED_RACES);
        if (list instanceof ListTag listTag) {
            List<ResourceLocation> out = new ArrayList<>();
            for (int i = 0; i < listTag.size(); i++) {
                String s = listTag.m_128778_(i);
                try {
                    // ResourceLocation throws on a path it rejects. That entry is logged and
                    // dropped, so one bad string doesn't empty the whole list.
                    out.add(ResourceLocation.fromNamespaceAndPath("tribemod", s));
                } catch (Exception ignored) {
                    System.err.println("Invalid race ID in NBT: " + s);
                }
            }
            return out;
        }

        return List.of();
    }
}
