// Stand-in for Minecraft's Item: the real one cannot be had here; only what this project calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;

/** Registry value, compared by identity. A food item is used by eating it (32 ticks). */
public class Item {
    private final int maxStackSize;
    private final Rarity rarity;
    @Nullable private final FoodProperties food;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.food = properties.food;
    }

    /** getFoodProperties */
    @Nullable public FoodProperties m_41473_() { return food; }

    /** isEdible */
    public boolean m_41472_() { return food != null; }

    /** Forge: the food properties for this stack and eater (default: the item's own). */
    @Nullable public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return m_41473_(); }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }

    /** getRarity */
    public Rarity m_41460_(ItemStack stack) { return rarity; }

    /** getUseDuration: 32 for food, else 0 */
    public int m_8105_(ItemStack stack) { return m_41472_() ? 32 : 0; }

    /** Forge-style name the host calls: same as m_8105_. */
    public int getUseDuration(ItemStack stack) { return m_8105_(stack); }

    /** use: food starts being used (eaten) and consumes; anything else passes */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** finishUsingItem: food is eaten (LivingEntity.m_5584_); returns what is left in the hand */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return m_41472_() ? entity.m_5584_(level, stack) : stack;
    }

    /** getDescriptionId: item.<ns>.<path> */
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /** getName */
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        @Nullable FoodProperties food;

        public Properties() {}

        /** stacksTo */
        public Properties m_41487_(int max) { this.maxStackSize = max; return this; }

        /** rarity */
        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }

        /** food */
        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
    }
}
