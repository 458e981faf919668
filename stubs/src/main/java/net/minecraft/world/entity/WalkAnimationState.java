// Stand-in for Minecraft's WalkAnimationState: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    /** speed: the current limb-swing speed. */
    public float m_267731_() { return speed; }

    /** update: moves the speed toward the target by the factor and advances the position. */
    public void m_267566_(float targetSpeed, float factor) {
        speed += (Math.min(targetSpeed, 1.0F) - speed) * factor;
        position += speed;
    }
}
