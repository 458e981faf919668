// Stand-in host helper: the vanilla entity types the stand-in knows, registered into ForgeRegistries.ENTITY_TYPES.
package standin;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraftforge.registries.ForgeRegistries;

/** Player (no factory: players are not summoned), zombie, cow, wolf (plain PathfinderMobs), arrow. */
public final class VanillaEntities {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F);
    public static final EntityType<PathfinderMob> ZOMBIE = new EntityType<>(PathfinderMob::new, 0.6F, 1.95F);
    public static final EntityType<PathfinderMob> COW = new EntityType<>(PathfinderMob::new, 0.9F, 1.4F);
    public static final EntityType<PathfinderMob> WOLF = new EntityType<>(PathfinderMob::new, 0.6F, 0.85F);
    public static final EntityType<Arrow> ARROW = new EntityType<>(Arrow::new, 0.5F, 0.5F);

    private VanillaEntities() {}

    /** Called at the end of Vanilla.bootstrap(). */
    @SuppressWarnings("unchecked")
    public static void bootstrap() {
        StandinRegistry<EntityType<?>> registry = (StandinRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES;
        registry.register(new ResourceLocation("player"), PLAYER);
        registry.register(new ResourceLocation("zombie"), ZOMBIE);
        registry.register(new ResourceLocation("cow"), COW);
        registry.register(new ResourceLocation("wolf"), WOLF);
        registry.register(new ResourceLocation("arrow"), ARROW);
    }
}
