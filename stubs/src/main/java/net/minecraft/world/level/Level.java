// Stand-in for Minecraft's Level: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import standin.Vanilla;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A level: entities, and by position block states (default air), biomes (default plains), light (default 15) and
 * sky visibility (default: the dimension has sky light); day time, rain and thunder. Sounds and explosions are kept
 * in public lists (ServerLevel keeps particles too).
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");

    public enum ExplosionInteraction { NONE, BLOCK }

    public record Sound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Blast(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {}

    /** isClientSide */
    public final boolean f_46443_;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Blast> explosions = new ArrayList<>();

    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Holder<Biome>> biomes = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> light = new HashMap<>();
    private final Map<BlockPos, Boolean> sky = new HashMap<>();
    private Holder<Biome> defaultBiome;
    private int defaultLight = 15;
    private long dayTime, gameTime;
    private boolean raining, thundering;

    protected Level(boolean clientSide, ResourceKey<Level> dimension, DimensionType type) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
        this.dimensionType = type;
        this.defaultBiome = Vanilla.biome("plains");
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
    }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public DimensionType m_6042_() { return dimensionType; }
    public RegistryAccess m_9598_() { return Vanilla.REGISTRY_ACCESS; }

    // ---- entities ----
    /** addFreshEntity: posts EntityJoinLevelEvent (cancel = not added); the entity then belongs to this level. */
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Host: takes the entity out of this level, then posts EntityLeaveLevelEvent (nothing else happens to it). */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_19879_(), entity)) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** Host: every entity in the level, in the order added. */
    public List<Entity> entities() { return List.copyOf(entities.values()); }

    /** getEntity by id */
    @Nullable public Entity m_6815_(int id) { return entities.get(id); }

    /** getEntitiesOfClass: entities of that class whose bounding box meets the box and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    /** Host: one tick of every entity (entities added meanwhile wait for the next); dead non-players leave the level. */
    public void tickEntities() {
        for (Entity e : entities()) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            e.m_8119_();
            if (!(e instanceof Player) && e instanceof LivingEntity living && living.m_21224_() && !e.m_213877_()) e.m_146870_();
        }
    }

    // ---- blocks, fluids, light, sky, biomes ----
    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Vanilla.AIR.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /** Host: sets the block state at that position. */
    public void setBlockState(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    /** isEmptyBlock: air */
    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    /** getMaxLocalRawBrightness: the stored light, else the default. */
    public int m_46803_(BlockPos pos) { return light.getOrDefault(pos, defaultLight); }

    /** Host: light at one position (0-15). */
    public void setLight(BlockPos pos, int value) { light.put(pos, value); }

    /** canSeeSky: the stored value, else whether the dimension has sky light. */
    public boolean m_45527_(BlockPos pos) { return sky.getOrDefault(pos, dimensionType.f_223549_()); }

    /** Host: whether that position is open to the sky. */
    public void setSky(BlockPos pos, boolean open) { sky.put(pos, open); }

    /** getBiome: the biome stored for that position, else the default (plains). */
    public Holder<Biome> m_204166_(BlockPos pos) { return biomes.getOrDefault(pos, defaultBiome); }

    /** Host: the biome at one position. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(pos, biome); }

    /** Host: the biomes set by position. */
    public Map<BlockPos, Holder<Biome>> biomes() { return Collections.unmodifiableMap(biomes); }

    public Holder<Biome> defaultBiome() { return defaultBiome; }

    // ---- time and weather ----
    /** getDayTime: total ticks, not modulo a day. */
    public long m_46468_() { return dayTime; }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    /** getGameTime: the ticks the server has run (the same on every level; the client's level is given it). */
    public long m_46467_() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    /** isDay: a dimension with sky light, between sunrise and sunset (day time 23460..12541 of each day). */
    public boolean m_46461_() {
        long t = Math.floorMod(dayTime, 24000L);
        return dimensionType.f_223549_() && (t < 12542 || t >= 23460);
    }

    public boolean m_46471_() { return raining; }
    public boolean m_46470_() { return thundering; }
    public void setRaining(boolean raining) { this.raining = raining; }
    /** Host: thunder (it also rains). */
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
        if (thundering) raining = true;
    }

    // ---- effects kept in lists ----
    /** playSound */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, pos, sound, source, volume, pitch));
    }

    /** explode: kept in the list; no blocks break, nothing is hurt. */
    public Explosion m_255391_(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        explosions.add(new Blast(source, x, y, z, radius, fire, interaction));
        return new Explosion(this, source, x, y, z, radius, fire);
    }

    /** getCurrentDifficultyAt */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }
}
