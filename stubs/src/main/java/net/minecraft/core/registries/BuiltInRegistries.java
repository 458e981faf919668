// Stand-in for Minecraft's BuiltInRegistries: the real one cannot be had here; only what this project calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import standin.StandinRegistry;

public class BuiltInRegistries {
    /** ENTITY_TYPE: the same object as ForgeRegistries.ENTITY_TYPES */
    public static final Registry<EntityType<?>> f_256780_ = (StandinRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
}
