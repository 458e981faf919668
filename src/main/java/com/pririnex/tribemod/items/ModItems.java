/*
 * Registers the race changer item in a deferred item register under the tribemod namespace. The
 * supplier builds a RaceChangerItem only when the register runs it, and RaceChangerItem and
 * C2SSelectRacePacket reach the item through RACE_CHANGER.get().
 */
package com.pririnex.tribemod.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "tribemod");

    /**
     * Properties are set with m_41487_(1) and m_41497_(Rarity.EPIC) before being passed to the
     * RaceChangerItem constructor.
     */
    public static final RegistryObject<Item> RACE_CHANGER = ITEMS.register("race_changer",
            () -> new RaceChangerItem(new Item.Properties()
                    .m_41487_(1)
                    .m_41497_(Rarity.EPIC)
            )
    );

}
