/*
 * Parses a single race from a Gson object and checks its plain fields, the defaults for layer and
 * diet, and how its one ability gets its id and condition.
 */
package com.pririnex.tribemod.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririnex.tribemod.ability.type.AttributeModifierAbility;
import com.pririnex.tribemod.condition.TimeOfDayICondition;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class RaceFromJsonTest {

    @Test
    void buildsAbilityWithRaceNamespacedIdAndCondition() {
        // Registers the built-in ability types first, so that "tribemod:attribute_modifier" in the
        // JSON has a registered type to match.
        AbilityTypeRegistry.registerDefaults();
        JsonObject json = JsonParser.parseString("""
                {"name": "Elf", "tier": 2, "abilities": [{
                  "type": "tribemod:attribute_modifier", "name": "Night_Sight",
                  "attribute": "minecraft:generic.max_health", "value": 4,
                  "condition": {"type": "tribemod:time_of_day", "time": "night"}}]}
                """).getAsJsonObject();

        // The ability's id takes the race's namespace "elves", not the type's "tribemod", and its
        // name is lower-cased: "Night_Sight" becomes elves:night_sight.
        Race race = Race.fromJson(new ResourceLocation("elves:elf"), json);

        assertEquals("Elf", race.getName());
        assertEquals(2, race.getTier());
        // The JSON sets no layer, so the race falls back to tribemod:origins. It also gives no
        // nutrition, and the race has no strict diet.
        assertEquals(new ResourceLocation("tribemod:origins"), race.getLayerId());
        assertFalse(race.hasStrictDiet());
        assertEquals(1, race.getAbilities().size());
        AttributeModifierAbility ability = assertInstanceOf(AttributeModifierAbility.class, race.getAbilities().get(0));
        assertEquals(new ResourceLocation("elves:night_sight"), ability.getId());
        // The single condition object becomes a list of one TimeOfDayICondition.
        assertEquals(1, ability.getConditions().size());
        assertTrue(ability.getConditions().get(0) instanceof TimeOfDayICondition);
    }
}
