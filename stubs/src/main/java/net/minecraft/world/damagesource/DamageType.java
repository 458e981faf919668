// Stand-in for Minecraft's DamageType: the real one cannot be had here; only what this project calls.
package net.minecraft.world.damagesource;

/** f_268677_ = msgId: the death-message id (in_fire → "inFire"), not the registry path. */
public record DamageType(String f_268677_) {
}
