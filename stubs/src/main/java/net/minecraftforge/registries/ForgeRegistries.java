// Stand-in for Forge's ForgeRegistries: the real one cannot be had here; only what this project calls.
package net.minecraftforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import standin.StandinRegistry;
import standin.Vanilla;

/** The Forge registries, pre-filled with standin.Vanilla's content when this class initialises. */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new StandinRegistry<>(Registries.f_256747_);
    public static final IForgeRegistry<Item> ITEMS = new StandinRegistry<>(Registries.f_256913_);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new StandinRegistry<>(Registries.f_256929_);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new StandinRegistry<>(Registries.f_256840_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new StandinRegistry<>(Registries.f_256939_);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = new StandinRegistry<>(Registries.f_256728_);

    static {
        Vanilla.bootstrap();
    }
}
