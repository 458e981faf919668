// Stand-in for Minecraft's DimensionType: the real one cannot be had here; only what this project calls.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;

/**
 * f_63854_ fixedTime, f_223549_ hasSkyLight, f_63856_ hasCeiling, f_63857_ ultraWarm, f_63858_ natural,
 * f_63859_ coordinateScale, f_156647_ minY, f_156648_ height, f_63865_ logicalHeight (a count, not a max Y).
 */
public record DimensionType(OptionalLong f_63854_, boolean f_223549_, boolean f_63856_, boolean f_63857_, boolean f_63858_,
                            double f_63859_, int f_156647_, int f_156648_, int f_63865_) {
}
