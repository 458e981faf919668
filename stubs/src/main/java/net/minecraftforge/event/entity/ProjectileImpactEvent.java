// Stand-in for Forge's ProjectileImpactEvent: the real one cannot be had here; only what this project calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ProjectileImpactEvent extends EntityEvent {
    public ProjectileImpactEvent(Entity projectile) {
        super(projectile);
    }
}
