// Stand-in for Minecraft's Item: the real one cannot be had here; only what this project calls.
package net.minecraft.world.item;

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
    @Nullable private final FoodProperties food;

    public Item(Properties properties) {
        this.food = properties.food;
    }

    /** getFoodProperties */
    @Nullable public FoodProperties m_41473_() { return food; }

    /** isEdible */
    public boolean m_41472_() { return food != null; }

    /** Forge: the food properties for this stack and eater (default: the item's own). */
    @Nullable public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return m_41473_(); }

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

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        @Nullable FoodProperties food;

        public Properties() {}

        /** stacksTo */
        public Properties m_41487_(int max) { return this; }

        /** rarity */
        public Properties m_41497_(Rarity rarity) { return this; }

        /** food */
        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
    }
}
