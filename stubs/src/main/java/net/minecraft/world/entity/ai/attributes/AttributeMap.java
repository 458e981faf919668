// Stand-in for Minecraft's AttributeMap: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** An entity's attributes: one instance per attribute it has (from the defaults given). */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(Map<Attribute, Double> defaults) {
        defaults.forEach((attribute, base) -> instances.put(attribute, new AttributeInstance(attribute, base)));
    }

    /** getInstance: null if the entity lacks that attribute */
    @Nullable public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }

    /** getSyncableAttributes: the instances whose attribute is client-syncable */
    public Collection<AttributeInstance> m_22170_() {
        return instances.values().stream().filter(i -> i.m_22099_().m_22168_()).collect(Collectors.toList());
    }

    /** save: one compound per attribute (Name = registry id) */
    public ListTag m_22180_() {
        ListTag list = new ListTag();
        instances.forEach((attribute, instance) -> {
            ResourceLocation id = ForgeRegistries.ATTRIBUTES.getKey(attribute);
            if (id == null) return;
            CompoundTag tag = instance.m_22136_();
            tag.m_128359_("Name", id.toString());
            list.add(tag);
        });
        return list;
    }

    /** load: entries for attributes this map has */
    public void m_22177_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
            Attribute attribute = id == null ? null : ForgeRegistries.ATTRIBUTES.getValue(id);
            AttributeInstance instance = attribute == null ? null : instances.get(attribute);
            if (instance != null) instance.m_22138_(tag);
        }
    }
}
