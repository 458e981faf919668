package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class StatusEffectAbility extends Ability {
    private final net.minecraft.world.effect.MobEffect effect;
    private final int amplifier;
    private boolean showParticles = false;

    public StatusEffectAbility(ResourceLocation id, net.minecraft.world.effect.MobEffect effect, int amplifier) {
        super(id);
        this.effect = effect;
        this.amplifier = amplifier;
    }

    /**
     * Keeps the effect topped up each tick while conditions hold. Once they fail nothing is
     * removed, so up to 1200 ticks can remain.
     */
    @Override
    public void tick(LivingEntity entity) {
        // 1. Если условия расы НЕ выполнены — эффект спадет сам, не делаем ничего
        if (!isActive(entity)) {
            return;
        }

        // 2. Проверяем, пора ли обновлять эффект
        // Получаем нынешний эффект на игроке для этого зелья
        net.minecraft.world.effect.MobEffectInstance current = entity.m_21124_(effect);

        // Мы продлеваем эффект, если:
        // - Его вообще нет
        // - Его уровень (amplifier) отличается
        // - Осталось не больше 1000 тиков до конца
        boolean isOurs = current != null && current.m_19564_() == amplifier && current.m_19557_() > 1000;

        // Reapplied when the effect is missing, has another amplifier, or has 1000 ticks or fewer
        // left. It is reset to 1200, so a refresh comes about every 200 ticks. current is read
        // after || only when isOurs is true, which implies it is not null.
        if (!isOurs || current.m_19557_() < 300) {
            // 3. Кидаем эффект на 60 секунд (1200 тиков)
            entity.m_7292_(new MobEffectInstance(
                    effect,
                    1200, // Длительность
                    amplifier,
                    false, // Ambient
                    showParticles, // Частицы
                    true // Показывать в HUD
            ));
        }
    }

    public static StatusEffectAbility fromJson(ResourceLocation abilityId, JsonObject json) {
        // --- Fail-Fast: Проверка наличия эффекта ---
        if (!json.has("effect")) {
            // A missing effect throws, so a misconfigured ability fails at load instead of
            // silently doing nothing.
            throw new IllegalArgumentException("Ability " + abilityId + " is missing required 'effect' field!");
        }

        // Теперь безопасно читаем ID эффекта
        ResourceLocation effectId = new ResourceLocation(json.get("effect").getAsString());
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(effectId);

        // Если в ID эффекта опечатка (например, minecraft:powre)
        if (effect == null) {
            throw new IllegalArgumentException("Unknown effect: " + effectId + " in ability " + abilityId);
        }

        // Defaults to 0, and no range is enforced here.
        int amplifier = json.has("amplifier") ? json.get("amplifier").getAsInt() : 0;

        StatusEffectAbility ability = new StatusEffectAbility(abilityId, effect, amplifier);
        ability.loadConditions(json);
        return ability;

    }

    @Override
    public void forceRemoveEffects(LivingEntity entity) {
        forceRemove(entity);
    }

    private void forceRemove(LivingEntity entity) {

    }


}
