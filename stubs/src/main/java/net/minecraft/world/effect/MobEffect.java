// Stand-in for Minecraft's MobEffect: the real one cannot be had here; only what this project calls.
package net.minecraft.world.effect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.function.Consumer;

/** Registry value, compared by identity. Vanilla's ticking effects override m_6742_ / m_6584_. */
public class MobEffect {
    private final MobEffectCategory category;
    @Nullable private Object clientExtensions;
    @Nullable private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        initializeClient(ext -> clientExtensions = ext);
    }

    /** Forge: gives the client extensions (default: none). */
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {}

    /** Host: what initializeClient gave, null if nothing. */
    @Nullable public IClientMobEffectExtensions getClientExtensions() { return (IClientMobEffectExtensions) clientExtensions; }

    /** getCategory */
    public MobEffectCategory m_19483_() { return category; }

    /** applyEffectTick: what the effect does on a tick where m_6584_ is true */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    /** isDurationEffectTick: whether m_6742_ runs at this remaining duration */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** getDescriptionId: effect.<ns>.<path> */
    public String m_19481_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
            descriptionId = id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
        }
        return descriptionId;
    }

    /** getDisplayName */
    public Component m_19482_() { return Component.m_237115_(m_19481_()); }

    @Override public String toString() {
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }
}
