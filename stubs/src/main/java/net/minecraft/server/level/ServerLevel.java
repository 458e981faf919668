// Stand-in for Minecraft's ServerLevel: the real one cannot be had here; only what this project calls.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** A server level of the host's server; particles sent are kept in a public list. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    public record Particles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public final List<Particles> particles = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type) {
        super(false, dimension, type);
        this.server = server;
    }

    /** getServer */
    public MinecraftServer m_7654_() { return server; }

    /** sendParticles: kept in the list; returns the number of players in the level. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, x, y, z, count, dx, dy, dz, speed));
        return m_6907_().size();
    }

    /**
     * findClosestBiome3d: the nearest position (horizontally, within the radius) whose stored biome passes the
     * filter; if none, the center when the default biome passes it; else null.
     */
    @Nullable
    public Pair<BlockPos, Holder<Biome>> m_215069_(Predicate<Holder<Biome>> filter, BlockPos center, int radius, int horizontalStep, int verticalStep) {
        BlockPos best = null;
        Holder<Biome> bestBiome = null;
        long bestDist = Long.MAX_VALUE;
        for (Map.Entry<BlockPos, Holder<Biome>> e : biomes().entrySet()) {
            BlockPos p = e.getKey();
            long dx = p.m_123341_() - center.m_123341_(), dz = p.m_123343_() - center.m_123343_();
            if (Math.abs(dx) > radius || Math.abs(dz) > radius || !filter.test(e.getValue())) continue;
            long dist = dx * dx + dz * dz;
            if (dist < bestDist) {
                bestDist = dist;
                best = p;
                bestBiome = e.getValue();
            }
        }
        if (best != null) return Pair.of(best, bestBiome);
        return filter.test(defaultBiome()) ? Pair.of(center, defaultBiome()) : null;
    }
}
