/*
 * Tests race diets. boot writes item tags, two of which nest each other, and races with nutrition
 * sections. Players eat one item at food level 10, and the tests check whether eating started, the
 * food gained, the refusal message, and bonus or removed effects. One test builds a FoodContainer
 * with an NBT rule directly and asks a FoodHandler which stacks it allows.
 */
package com.pririnex.tribemod.diet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Host;
import standin.Vanilla;

class DietTest {
    @TempDir
    Path dir;

    /**
     * Every test boots the same data: carnivore eats the meat tag with a strength bonus, cub
     * inherits from carnivore and adds bread, glutton eats the nested feast tag, picky has
     * malformed entries, and ghoul is immune to regeneration from food.
     */
    static Host boot(Path dir) {
        return TestWorld.boot(dir,
                "tribemod/tags/items/meat.json", "{\"values\": [\"minecraft:beef\", \"minecraft:cooked_beef\"]}",
                // feast nests meat and sweets; sweets leads back to feast (a cycle)
                "tribemod/tags/items/feast.json", "{\"values\": [\"tribemod:meat\", \"minecraft:bread\", \"tribemod:sweets\"]}",
                "tribemod/tags/items/sweets.json", "{\"values\": [\"minecraft:apple\", \"tribemod:feast\"]}",
                "tribemod/races/carnivore.json", race("Carnivore", "\"values\": [\"tribemod:meat\"],"
                        + " \"bonus_effects\": [{\"effect\": \"minecraft:strength\", \"duration\": 5}]"),
                "tribemod/races/cub.json", "{\"parent\": \"tribemod:carnivore\", " + race("Cub", "\"values\": [\"minecraft:bread\"]").substring(1),
                "tribemod/races/glutton.json", race("Glutton", "\"values\": [\"tribemod:feast\"]"),
                // entries that are no plain id: one with NBT gives its item, the bad ones are skipped
                "tribemod/races/picky.json", race("Picky", "\"values\": [\"#minecraft:bad\", {\"id\": 1}, \"minecraft:apple{ripe:1b}\"]"),
                "tribemod/races/ghoul.json", race("Ghoul", "\"values\": [\"minecraft:golden_apple\"],"
                        + " \"immune_food_effects\": [\"minecraft:regeneration\"]"));
    }

    /**
     * nutrition is the body of the nutrition object and is inserted exactly as given.
     */
    static String race(String name, String nutrition) {
        return "{\"name\": \"" + name + "\", \"targets\": [\"player\"], \"nutrition\": {" + nutrition + "}}";
    }

    /** Gives the player one of the item at food level 10 and eats it; true if the use started. */
    static boolean eat(Host host, ServerPlayer player, Item item) {
        // Level 10 leaves room to gain, so a level above 10 afterwards shows the item was eaten.
        player.m_36324_().m_38705_(10);
        host.giveItem(player, new ItemStack(item));
        return host.eat(player, InteractionHand.MAIN_HAND);
    }

    @Test
    void meatEaterRefusesBreadAndGetsStrengthFromCookedBeef() {
        Host host = boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "DietMeatEater", "tribemod:carnivore");

        // Bread is refused: eating never starts, food stays at 10, the one item stays in the hand,
        // and the last system message names the race.
        assertFalse(eat(host, player, Vanilla.BREAD));
        assertEquals(10, player.m_36324_().m_38702_());
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals("Эта еда не подходит для расы Carnivore", player.systemMessages.get(player.systemMessages.size() - 1).getString());
        assertFalse(player.m_6117_());

        assertTrue(eat(host, player, Vanilla.COOKED_BEEF));
        // Cooked beef raises the food level from 10 to 18.
        assertEquals(18, player.m_36324_().m_38702_());
        // The duration of 5 in the race file shows up here as 100, a factor of 20.
        assertEquals(100, player.m_21124_(Vanilla.STRENGTH).m_19557_());
    }

    /** Nested diet files (glutton: feast → meat, feast → sweets → feast), no nutrition (human), inherited diet (cub). */
    @ParameterizedTest
    @CsvSource({"glutton, beef, true", "glutton, bread, true", "glutton, apple, true", "glutton, carrot, false",
            "human, bread, true", "cub, beef, true", "cub, bread, true", "cub, carrot, false", "picky, apple, true"})
    void raceDietDecidesWhatItsMemberEats(String race, String item, boolean eaten) {
        // Glutton reaches beef through feast and meat, and apple through feast and sweets, and the
        // cycle back to feast must not loop. Picky's apple comes from its entry that carries NBT.
        Host host = boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "Diet_" + race + "_" + item, "tribemod:" + race);
        int messages = player.systemMessages.size();

        assertEquals(eaten, eat(host, player, ForgeRegistries.ITEMS.getValue(new ResourceLocation(item))));
        // A refusal adds exactly one system message, and eating adds none.
        assertEquals(eaten ? messages : messages + 1, player.systemMessages.size());
        assertEquals(eaten, player.m_36324_().m_38702_() > 10);
    }

    @Test
    void nbtRuledFoodIsAllowedOnlyWithMatchingNbt() throws Exception {
        boot(dir);
        FoodContainer diet = new FoodContainer();
        // The rule requires the apple's tag to contain ripe:1b.
        diet.getNbtRules().put(Vanilla.APPLE, TagParser.m_129359_("{ripe:1b}"));
        FoodHandler handler = new FoodHandler(new ResourceLocation("tribemod:carnivore"), diet);
        ItemStack apple = new ItemStack(Vanilla.APPLE);

        // A bare apple has no tag and fails the rule. A tag with ripe:1b plus extra keys passes,
        // so the rule needs only its own keys to match.
        assertFalse(handler.isFoodAllowed(apple));
        apple.m_41751_(TagParser.m_129359_("{ripe:1b,size:2}"));
        assertTrue(handler.isFoodAllowed(apple));
    }

    @Test
    void childGetsParentsBonusForParentsFood() {
        Host host = boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "DietCub", "tribemod:cub");

        // Beef is in the parent's meat tag, and the parent's strength bonus comes with it even
        // though the cub's own file lists no bonus.
        assertTrue(eat(host, player, Vanilla.BEEF));
        assertEquals(100, player.m_21124_(Vanilla.STRENGTH).m_19557_());
    }

    @Test
    void immunityRemovesOnlyTheImmuneEffectOfTheFood() {
        Host host = boot(dir);
        ServerPlayer player = TestWorld.playerWithRace(host, "DietGhoul", "tribemod:ghoul");

        // The golden apple's regeneration is removed while its absorption stays.
        assertTrue(eat(host, player, Vanilla.GOLDEN_APPLE));
        assertNull(player.m_21124_(Vanilla.REGENERATION));
        assertNotNull(player.m_21124_(Vanilla.ABSORPTION));
    }
}
