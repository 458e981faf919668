/*
 * Checks whether an entity has a given item, or an item from a given tag, in one equipment slot.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EquipmentICondition extends Condition {
    private final EquipmentSlot slot;
    private final Item item;
    private final TagKey<Item> itemTag;

    public EquipmentICondition(EquipmentSlot slot, Item item, TagKey<Item> itemTag) {
        this.slot = slot;
        this.item = item;
        this.itemTag = itemTag;
    }

    @Override
    public boolean test(LivingEntity entity) {
        // The four armour slots are read through m_6844_, and the two hands through their own
        // getters. Any other EquipmentSlot value gets f_41583_, which the m_41619_ check then
        // rejects.
        ItemStack stack = switch (slot) {
            case HEAD, CHEST, LEGS, FEET -> entity.m_6844_(slot);
            case MAINHAND -> entity.m_21205_();
            case OFFHAND -> entity.m_21206_();
            default -> ItemStack.f_41583_;
        };

        if (stack.m_41619_()) return false;

        // An item takes priority over a tag, and with neither set the condition fails.
        if (item != null) return stack.m_150930_(item);
        if (itemTag != null) return stack.m_204117_(itemTag);
        return false;
    }

    public static EquipmentICondition fromJson(JsonObject json) {
        // Only "slot" is required; a missing key throws, while any unknown slot name, including
        // "mainhand", maps to MAINHAND.
        if (!json.has("slot")) throw new IllegalArgumentException("equipment condition requires 'slot'");

        String slotStr = json.get("slot").getAsString().toLowerCase();
        final EquipmentSlot slot = switch (slotStr) {
            case "head", "helmet" -> EquipmentSlot.HEAD;
            case "chest", "chestplate" -> EquipmentSlot.CHEST;
            case "legs", "leggings" -> EquipmentSlot.LEGS;
            case "feet", "boots" -> EquipmentSlot.FEET;
            case "offhand" -> EquipmentSlot.OFFHAND;
            default -> EquipmentSlot.MAINHAND;
        };

        Item item = null;
        TagKey<Item> tag = null;

        // As with blocks, "item" wins over "item_tag", and with neither key the condition can
        // never pass.
        if (json.has("item")) {
            ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
            item = ForgeRegistries.ITEMS.getValue(id);
        } else if (json.has("item_tag")) {
            ResourceLocation id = new ResourceLocation(json.get("item_tag").getAsString());
            tag = TagKey.m_203882_(Registries.f_256913_, id);
        }

        return new EquipmentICondition(slot, item, tag);
    }
}
