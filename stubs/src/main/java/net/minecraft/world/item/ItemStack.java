// Stand-in for Minecraft's ItemStack: the real one cannot be had here; only what this project calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.TagKey;
import standin.Vanilla;

import javax.annotation.Nullable;

/** An item, a count and an optional NBT tag. Empty: no item, air, or count <= 0. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable private final Item item;
    private int count;
    @Nullable private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Vanilla.AIR_ITEM || count <= 0; }

    /** getItem: air when empty */
    public Item m_41720_() { return m_41619_() ? Vanilla.AIR_ITEM : item; }

    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> itemTag) { return Vanilla.registry(Registries.f_256913_).isInTag(m_41720_(), itemTag); }

    /** isEdible */
    public boolean m_41614_() { return m_41720_().m_41472_(); }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int count) { this.count = count; }
    /** grow */
    public void m_41769_(int n) { m_41764_(count + n); }
    /** shrink */
    public void m_41774_(int n) { m_41769_(-n); }

    /** getTag */
    @Nullable public CompoundTag m_41783_() { return tag; }
    /** setTag */
    public void m_41751_(@Nullable CompoundTag tag) { this.tag = tag; }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
