/*
 * Holds one item together with the NBT compound parsed from a diet entry; the compound may be
 * null.
 */
package com.pririnex.tribemod.diet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;

public class FoodItemRule {
    final Item item;
    final CompoundTag nbt;

    FoodItemRule(Item item, CompoundTag nbt) {
        this.item = item;
        this.nbt = nbt;
    }

}
