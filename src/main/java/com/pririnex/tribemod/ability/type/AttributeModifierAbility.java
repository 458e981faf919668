/*
 * Keeps one attribute modifier on an entity exactly while the inherited conditions hold. tick
 * compares isActive with the modifier's presence: it adds the modifier on false-to-true, removes
 * it on true-to-false and does nothing otherwise. On adding, it reports the ability to the first
 * race of the entity that lists it. fromJson parses attribute, value and operation and then loads
 * conditions; forceRemove strips the modifier regardless of conditions.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonObject;
import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.registry.Race;
import com.pririnex.tribemod.registry.RaceManager;
import com.pririnex.tribemod.util.DebugLog;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class AttributeModifierAbility extends Ability {

    /**
     * Holds the same id passed to super; the getId override returns this copy.
     */
    private final ResourceLocation Id;
    private final Attribute attribute;
    private final AttributeModifier modifier;
    private final UUID modifierId;

    public AttributeModifierAbility(ResourceLocation id, Attribute attribute, double amount, AttributeModifier.Operation operation) {

        super(id);
        this.Id = id;
        this.attribute = attribute;

        // A name-based UUID from the id string is the same for the same ability id on every run
        // and in every instance, so removal by modifierId finds a modifier added earlier.
        this.modifierId = UUID.nameUUIDFromBytes(id.toString().getBytes());

        this.modifier = new AttributeModifier(modifierId, "Race Ability Modifier", amount, operation);
    }

    @Override
    public void tick(LivingEntity entity) {
        // Returns early when the level's f_46443_ flag is true, so modifiers are only changed when
        // it is false.
        if (entity.m_9236_().f_46443_) return;

        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) return;

        boolean conditionsMet = isActive(entity);
        boolean hasModifier = instance.m_22109_(modifier);

        // Example: conditions true and modifier missing adds it; conditions false and modifier
        // present removes it; the two remaining combinations leave the attribute unchanged, so
        // repeated ticks do not stack the modifier.
        if(conditionsMet && !hasModifier) {
            instance.m_22125_(modifier);

            entity.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap -> {
                for (ResourceLocation raceId : cap.getAllRaces()) {
                    Race race = RaceManager.getRace(raceId);
                    if (race != null && race.getResolvedAbilities().contains(this)) {
                        race.trackAbility(entity, this);
                        // Only the first matching race tracks the ability, even if several of the
                        // entity's races list it.
                        break;
                    }
                }
            });
        } else if(!conditionsMet && hasModifier) {
            instance.m_22127_(modifierId);
        }
    }

    public static AttributeModifierAbility fromJson(ResourceLocation abilityId, JsonObject json) {
        if (!json.has("attribute"))
            throw new IllegalArgumentException("Missing 'attribute' in " + abilityId);

        ResourceLocation attrId = new ResourceLocation(json.get("attribute").getAsString());
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(attrId);

        if (!json.has("value"))
            throw new IllegalArgumentException("Missing 'value' in " + abilityId);

        double amount = json.get("value").getAsDouble();

        AttributeModifier.Operation operation = AttributeModifier.Operation.ADDITION;
        if (json.has("operation")) {
            // The string is lower-cased first, so "Multiply_Total" selects MULTIPLY_TOTAL, while
            // any unknown text such as "multiply" silently becomes ADDITION.
            String opStr = json.get("operation").getAsString().toLowerCase();
            operation = switch (opStr) {
                case "multiply_total" -> AttributeModifier.Operation.MULTIPLY_TOTAL;
                case "multiply_base" -> AttributeModifier.Operation.MULTIPLY_BASE;
                default -> AttributeModifier.Operation.ADDITION;
            };
        }

        AttributeModifierAbility ability = new AttributeModifierAbility(abilityId, attribute, amount, operation);
        ability.loadConditions(json);
        return ability;
    }

    @Override
    public void forceRemoveEffects(LivingEntity entity) {

        forceRemove(entity);
    }

    /**
     * Unlike tick, this checks neither conditions nor level side, and it does nothing when the
     * attribute is absent or the modifier is not present.
     */
    public void forceRemove(LivingEntity entity) {
        AttributeInstance inst = entity.m_21051_(attribute);

        if (inst != null && inst.m_22109_(modifier)) {
            inst.m_22127_(modifierId);
            DebugLog.info("FORCE REMOVED PERMANENT " + modifierId);
        }
    }

    @Override
    public ResourceLocation getId(){return Id;}
}
