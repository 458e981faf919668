// Stand-in host helper: the small vanilla content set (effects, attributes, items and foods, blocks, sounds, particles, damage types, biomes, dimension types, tags) and the registries that hold it.
package standin;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalLong;

/**
 * The registries (the six Forge ones plus particle types, damage types, biomes, dimension types) and the vanilla
 * entries in them. Filled once by {@link #bootstrap()} (run when this class or ForgeRegistries initialises), which
 * ends by calling VanillaEntities.bootstrap() for the entity types.
 */
public final class Vanilla {
    /**
     * Vanilla fills each of these registries with far more entries; these hold only the few that
     * bootstrap registers. An unknown id gives null from getValue, unlike Forge's item and block
     * registries, which give their air entry.
     */
    public static final StandinRegistry<Item> ITEMS = (StandinRegistry<Item>) ForgeRegistries.ITEMS;
    public static final StandinRegistry<Block> BLOCKS = (StandinRegistry<Block>) ForgeRegistries.BLOCKS;
    public static final StandinRegistry<MobEffect> MOB_EFFECTS = (StandinRegistry<MobEffect>) ForgeRegistries.MOB_EFFECTS;
    public static final StandinRegistry<SoundEvent> SOUND_EVENTS = (StandinRegistry<SoundEvent>) ForgeRegistries.SOUND_EVENTS;
    public static final StandinRegistry<EntityType<?>> ENTITY_TYPES = (StandinRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
    public static final StandinRegistry<Attribute> ATTRIBUTES = (StandinRegistry<Attribute>) ForgeRegistries.ATTRIBUTES;
    public static final StandinRegistry<ParticleType<?>> PARTICLE_TYPES = new StandinRegistry<>(Registries.f_256890_);
    public static final StandinRegistry<DamageType> DAMAGE_TYPES = new StandinRegistry<>(Registries.f_268580_);
    public static final StandinRegistry<Biome> BIOMES = new StandinRegistry<>(Registries.f_256952_);
    public static final StandinRegistry<DimensionType> DIMENSION_TYPES = new StandinRegistry<>(Registries.f_256787_);

    private static final Map<ResourceKey<?>, StandinRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    /** Serves every registry above (and any added with addRegistry) through m_175515_ / m_6632_. */
    public static final RegistryAccess REGISTRY_ACCESS = new RegistryAccess() {
        @SuppressWarnings("unchecked")
        @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) REGISTRIES.get(key));
        }
    };

    // Effects
    public static final MobEffect SPEED = effect(MobEffectCategory.BENEFICIAL, 3402751);
    public static final MobEffect STRENGTH = effect(MobEffectCategory.BENEFICIAL, 16762624);
    public static final MobEffect REGENERATION = new MobEffect(MobEffectCategory.BENEFICIAL, 13458603) {
        @Override public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        }
        @Override public boolean m_6584_(int duration, int amplifier) { return every(50, duration, amplifier); }
    };
    public static final MobEffect NIGHT_VISION = effect(MobEffectCategory.BENEFICIAL, 12779366);
    public static final MobEffect POISON = new MobEffect(MobEffectCategory.HARMFUL, 8889187) {
        @Override public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(new DamageSources(entity.m_9236_().m_9598_()).m_269425_(), 1.0F);
        }
        @Override public boolean m_6584_(int duration, int amplifier) { return every(25, duration, amplifier); }
    };
    public static final MobEffect ABSORPTION = effect(MobEffectCategory.BENEFICIAL, 2445989);
    public static final MobEffect GLOWING = effect(MobEffectCategory.NEUTRAL, 9740385);

    // Attributes (registry ids minecraft:generic.*)
    public static final Attribute MAX_HEALTH = attribute("max_health", 20, 1, 1024, true);
    public static final Attribute FOLLOW_RANGE = attribute("follow_range", 32, 0, 2048, false);
    public static final Attribute KNOCKBACK_RESISTANCE = attribute("knockback_resistance", 0, 0, 1, false);
    public static final Attribute MOVEMENT_SPEED = attribute("movement_speed", 0.7, 0, 1024, true);
    public static final Attribute ATTACK_DAMAGE = attribute("attack_damage", 2, 0, 2048, false);
    public static final Attribute ATTACK_SPEED = attribute("attack_speed", 4, 0, 1024, true);
    public static final Attribute ARMOR = attribute("armor", 0, 0, 30, true);
    public static final Attribute ARMOR_TOUGHNESS = attribute("armor_toughness", 0, 0, 20, true);
    public static final Attribute LUCK_ATTRIBUTE = attribute("luck", 0, -1024, 1024, true);

    // Blocks
    public static final Block AIR = new Block(true, false, new FluidState(null));
    public static final Block STONE = new Block(false, true, new FluidState(null));
    public static final Block GRASS_BLOCK = new Block(false, true, new FluidState(null));
    public static final Block DIRT = new Block(false, true, new FluidState(null));
    public static final Block MAGMA_BLOCK = new Block(false, true, new FluidState(null));
    /**
     * Water is a plain Block carrying a water fluid state here, where vanilla uses a LiquidBlock.
     */
    public static final Block WATER = new Block(false, false, new FluidState(new ResourceLocation("water")));
    public static final Block FIRE = new Block(false, false, new FluidState(null));

    // Items
    public static final Item AIR_ITEM = new BlockItem(AIR, new Item.Properties());
    public static final Item DIAMOND_SWORD = new Item(new Item.Properties().m_41487_(1));
    public static final Item IRON_HELMET = new Item(new Item.Properties().m_41487_(1));
    public static final Item APPLE = food(4, 0.3F);
    public static final Item BREAD = food(5, 0.6F);
    public static final Item CARROT = food(3, 0.6F);
    /**
     * Vanilla marks beef and cooked beef as meat; the food properties built by food() have no meat
     * flag.
     */
    public static final Item BEEF = food(3, 0.3F);
    public static final Item COOKED_BEEF = food(8, 0.8F);
    public static final Item GOLDEN_APPLE = new Item(new Item.Properties().m_41497_(Rarity.RARE).m_41489_(new FoodProperties(4, 1.2F, true,
            List.of(Pair.of(new MobEffectInstance(REGENERATION, 100, 1), 1.0F), Pair.of(new MobEffectInstance(ABSORPTION, 2400, 0), 1.0F)))));

    // Sounds
    public static final SoundEvent GENERIC_EXPLODE = sound("entity.generic.explode");

    // Particles
    public static final SimpleParticleType PORTAL = new SimpleParticleType(false);

    // Biomes
    public static final Biome PLAINS = new Biome();
    public static final Biome DESERT = new Biome();
    public static final Biome FOREST = new Biome();
    public static final Biome CRIMSON_FOREST = new Biome();

    // Dimension types: fixedTime, hasSkyLight, hasCeiling, ultraWarm, natural, coordinateScale, minY, height, logicalHeight
    public static final DimensionType OVERWORLD_TYPE = new DimensionType(OptionalLong.empty(), true, false, false, true, 1.0, -64, 384, 384);
    public static final DimensionType NETHER_TYPE = new DimensionType(OptionalLong.of(18000L), false, true, true, false, 8.0, 0, 256, 128);
    public static final DimensionType END_TYPE = new DimensionType(OptionalLong.of(6000L), false, false, false, false, 1.0, 0, 256, 256);

    private static boolean ready;
    private static boolean done;

    static {
        ready = true;
        bootstrap();
    }

    private Vanilla() {}

    /** Fills the registries once; ends with VanillaEntities.bootstrap(). Safe to call again. */
    public static synchronized void bootstrap() {
        if (!ready || done) return;
        done = true;
        for (StandinRegistry<?> r : List.of(ITEMS, BLOCKS, MOB_EFFECTS, SOUND_EVENTS, ENTITY_TYPES, ATTRIBUTES, PARTICLE_TYPES,
                DAMAGE_TYPES, BIOMES, DIMENSION_TYPES)) addRegistry(r);

        reg(MOB_EFFECTS, "speed", SPEED);
        reg(MOB_EFFECTS, "strength", STRENGTH);
        reg(MOB_EFFECTS, "regeneration", REGENERATION);
        reg(MOB_EFFECTS, "night_vision", NIGHT_VISION);
        reg(MOB_EFFECTS, "poison", POISON);
        reg(MOB_EFFECTS, "absorption", ABSORPTION);
        reg(MOB_EFFECTS, "glowing", GLOWING);

        reg(ATTRIBUTES, "generic.max_health", MAX_HEALTH);
        reg(ATTRIBUTES, "generic.follow_range", FOLLOW_RANGE);
        reg(ATTRIBUTES, "generic.knockback_resistance", KNOCKBACK_RESISTANCE);
        reg(ATTRIBUTES, "generic.movement_speed", MOVEMENT_SPEED);
        reg(ATTRIBUTES, "generic.attack_damage", ATTACK_DAMAGE);
        reg(ATTRIBUTES, "generic.attack_speed", ATTACK_SPEED);
        reg(ATTRIBUTES, "generic.armor", ARMOR);
        reg(ATTRIBUTES, "generic.armor_toughness", ARMOR_TOUGHNESS);
        reg(ATTRIBUTES, "generic.luck", LUCK_ATTRIBUTE);

        reg(BLOCKS, "air", AIR);
        reg(BLOCKS, "stone", STONE);
        reg(BLOCKS, "grass_block", GRASS_BLOCK);
        reg(BLOCKS, "dirt", DIRT);
        reg(BLOCKS, "magma_block", MAGMA_BLOCK);
        reg(BLOCKS, "water", WATER);
        reg(BLOCKS, "fire", FIRE);
        tag(BLOCKS, "dirt", "dirt", "grass_block");

        reg(ITEMS, "air", AIR_ITEM);
        reg(ITEMS, "diamond_sword", DIAMOND_SWORD);
        reg(ITEMS, "iron_helmet", IRON_HELMET);
        reg(ITEMS, "apple", APPLE);
        reg(ITEMS, "bread", BREAD);
        reg(ITEMS, "carrot", CARROT);
        reg(ITEMS, "beef", BEEF);
        reg(ITEMS, "cooked_beef", COOKED_BEEF);
        reg(ITEMS, "golden_apple", GOLDEN_APPLE);
        tag(ITEMS, "swords", "diamond_sword");

        SOUND_EVENTS.register(GENERIC_EXPLODE.m_11660_(), GENERIC_EXPLODE);

        reg(PARTICLE_TYPES, "portal", PORTAL);

        String[][] damageTypes = {{"generic", "generic"}, {"fall", "fall"}, {"in_fire", "inFire"}, {"starve", "starve"},
                {"magic", "magic"}, {"indirect_magic", "indirectMagic"}, {"mob_attack", "mob"}, {"player_attack", "player"},
                {"arrow", "arrow"}, {"sonic_boom", "sonic_boom"}};
        for (String[] d : damageTypes) reg(DAMAGE_TYPES, d[0], new DamageType(d[1]));
        // Vanilla's damage type tags list many more members (is_fire also holds lava and on_fire,
        // for example). These tags hold only the ids given here, and the ten damage types above
        // are a small subset of vanilla's.
        tag(DAMAGE_TYPES, "is_fire", "in_fire");
        tag(DAMAGE_TYPES, "is_projectile", "arrow");
        tag(DAMAGE_TYPES, "bypasses_enchantments", "sonic_boom");
        tag(DAMAGE_TYPES, "bypasses_armor", "generic", "starve", "fall", "magic", "indirect_magic");

        reg(BIOMES, "plains", PLAINS);
        reg(BIOMES, "desert", DESERT);
        reg(BIOMES, "forest", FOREST);
        reg(BIOMES, "crimson_forest", CRIMSON_FOREST);
        // Vanilla's is_forest tag also holds the other forest biomes, such as birch_forest; here
        // it holds only forest.
        tag(BIOMES, "is_forest", "forest");

        reg(DIMENSION_TYPES, "overworld", OVERWORLD_TYPE);
        reg(DIMENSION_TYPES, "the_nether", NETHER_TYPE);
        reg(DIMENSION_TYPES, "the_end", END_TYPE);

        VanillaEntities.bootstrap();
    }

    /** The registry with that key; IllegalArgumentException if there is none. */
    @SuppressWarnings("unchecked")
    public static <T> StandinRegistry<T> registry(ResourceKey<? extends Registry<T>> key) {
        StandinRegistry<?> r = REGISTRIES.get(key);
        if (r == null) throw new IllegalArgumentException("No registry " + key);
        return (StandinRegistry<T>) r;
    }

    /** Makes a registry reachable through registry(key) and REGISTRY_ACCESS. */
    public static synchronized void addRegistry(StandinRegistry<?> registry) { REGISTRIES.put(registry.m_123023_(), registry); }

    /** The registry holder of biome minecraft:<path>. */
    public static Holder.Reference<Biome> biome(String path) {
        return BIOMES.m_246971_(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(path)));
    }

    /** Base values of a living entity's attributes (player values): max health 20, speed 0.1, attack damage 1 ... */
    public static Map<Attribute, Double> livingDefaults() {
        Map<Attribute, Double> m = new LinkedHashMap<>();
        m.put(MAX_HEALTH, 20.0);
        m.put(KNOCKBACK_RESISTANCE, 0.0);
        m.put(MOVEMENT_SPEED, 0.1);
        m.put(ARMOR, 0.0);
        m.put(ARMOR_TOUGHNESS, 0.0);
        m.put(ATTACK_DAMAGE, 1.0);
        m.put(ATTACK_SPEED, 4.0);
        m.put(LUCK_ATTRIBUTE, 0.0);
        m.put(FOLLOW_RANGE, 16.0);
        return m;
    }

    private static boolean every(int interval, int duration, int amplifier) {
        int k = interval >> amplifier;
        return k <= 0 || duration % k == 0;
    }

    private static MobEffect effect(MobEffectCategory category, int color) { return new MobEffect(category, color) {}; }

    private static Attribute attribute(String name, double def, double min, double max, boolean syncable) {
        return new RangedAttribute("attribute.name.generic." + name, def, min, max).m_22084_(syncable);
    }

    @SafeVarargs
    private static Item food(int nutrition, float saturation, Pair<MobEffectInstance, Float>... effects) {
        return new Item(new Item.Properties().m_41489_(new FoodProperties(nutrition, saturation, Arrays.asList(effects))));
    }

    private static SoundEvent sound(String path) { return SoundEvent.m_262824_(new ResourceLocation(path)); }

    private static <T> void reg(StandinRegistry<T> registry, String path, T value) { registry.register(new ResourceLocation(path), value); }

    private static void tag(StandinRegistry<?> registry, String tag, String... members) {
        registry.bindTag(new ResourceLocation(tag), Arrays.stream(members).map(ResourceLocation::new).toList());
    }
}
