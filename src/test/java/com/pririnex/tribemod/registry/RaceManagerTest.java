/*
 * Writes race files into a test data pack through TestWorld.boot, then checks what RaceManager
 * makes of them. The tests cover parent inheritance of abilities and nutrition, merging of
 * abilities across layers, skipping of bad ability entries and whole bad files, removal on reload,
 * and keybind ability ids. Several checks are repeated after host.connect. The same results are
 * expected once a player has joined and the races have been sent to the client.
 */
package com.pririnex.tribemod.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.ability.type.Ability;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.Host;
import standin.Vanilla;

class RaceManagerTest {
    @TempDir
    Path dir;

    /**
     * The extra text is pasted straight after the targets, so it must start with a comma. For
     * example, race("") with no abilities gives {"targets": ["player"], "abilities": []}.
     */
    private static String race(String extra, String... abilities) {
        return "{\"targets\": [\"player\"]" + extra + ", \"abilities\": [" + String.join(",", abilities) + "]}";
    }

    /**
     * Builds a status_effect ability. Its id becomes the race's namespace plus this name, so
     * "glow" in a test race reads test:glow.
     */
    private static String effect(String name, String effect) {
        return "{\"type\": \"tribemod:status_effect\", \"name\": \"" + name + "\", \"effect\": \"" + effect + "\"}";
    }

    /**
     * getRace gives null for an id that was never loaded, and this helper would then throw
     * NullPointerException. Callers pass only races they expect to be loaded.
     */
    private static List<String> resolvedIds(String raceId) {
        return RaceManager.getRace(new ResourceLocation(raceId)).getResolvedAbilities().stream()
                .map(a -> a.getId().toString()).toList();
    }

    // test:b_elf sorts and hashes before test:elf, so the first row reads and registers the child first;
    // the diet file is new to each row, so it must be read before the races of the same load.
    @ParameterizedTest
    @CsvSource({"b_elf, elf", "elf, b_elf"})
    void childGetsParentAbilitiesAndDietFirstOnServerAndAfterClientSync(String child, String parent) {
        Host host = TestWorld.boot(dir,
                "test/races/" + child + ".json", race(", \"parent\": \"test:" + parent + "\"", effect("glow", "minecraft:glowing")),
                "test/races/" + parent + ".json",
                race(", \"nutrition\": {\"values\": [\"test:meats_" + child + "\"]}", effect("roar", "minecraft:strength")),
                "test/tags/items/meats_" + child + ".json", "{\"values\": [\"minecraft:beef\"]}");
        // The parent's ability comes before the child's own, in both rows: roar, then glow.
        List<String> expected = List.of("test:roar", "test:glow");

        assertEquals(expected, resolvedIds("test:" + child));
        // The child declares no nutrition. It inherits the parent's, and the parent's tag resolves
        // to beef.
        assertTrue(RaceManager.getRace(new ResourceLocation("test", child)).getResolvedNutrition().getItems().contains(Vanilla.BEEF));

        // Joining a player makes the client copy. The same ids are then checked again.
        host.connect("Kin" + child);
        assertEquals(expected, resolvedIds("test:" + child));
    }

    /** An ancestor on another layer than its descendant adds no ability twice, whichever race the set gives first. */
    @ParameterizedTest
    @CsvSource({"b_elf, elf", "elf, b_elf"})
    void ancestorOnAnotherLayerAddsNoAbilityTwice(String child, String parent) {
        Host host = TestWorld.boot(dir,
                "test/races/" + child + ".json", race(", \"parent\": \"test:" + parent + "\"", effect("glow", "minecraft:glowing")),
                "test/races/" + parent + ".json", race("", effect("roar", "minecraft:strength")));
        ServerPlayer player = TestWorld.playerWithRace(host, "Both" + child, "test:" + child);
        // Puts the parent on a second layer, test:other, while the child stays on origins. Roar
        // must still appear once, ahead of glow.
        TestWorld.races(player).setRace(new ResourceLocation("test:other"), new ResourceLocation("test", parent));

        assertEquals(List.of("test:roar", "test:glow"),
                RaceManager.getPlayerAbilities(player).stream().map(a -> a.getId().toString()).toList());
    }

    @Test
    void unknownAbilityTypeSkippedAndMalformedFilesDroppedWhileOthersLoadOnServerAndClient() {
        Host host = TestWorld.boot(dir,
                "test/races/odd.json", race("", "{\"type\": \"test:nope\", \"name\": \"x\"}", effect("glow", "minecraft:glowing")),
                "test/races/broken.json", race("", "{\"name\": \"no_type\"}"),
                "test/races/flat.json", "[1, 2]");

        assertEquals(List.of("test:glow"), resolvedIds("test:odd"));
        assertNull(RaceManager.getRace(new ResourceLocation("test:broken")));
        assertNull(RaceManager.getRace(new ResourceLocation("test:flat")));
        // The built-in human race still loads even though other files failed.
        assertNotNull(RaceManager.getRace(new ResourceLocation("tribemod:human")));
        host.connect("Oddling");
        assertEquals(List.of("test:glow"), resolvedIds("test:odd"));
        assertNotNull(RaceManager.getRace(new ResourceLocation("tribemod:human")));
    }

    @Test
    void reloadWithoutFileRemovesItsRace() throws Exception {
        Host host = TestWorld.boot(dir, "test/races/gone.json", race(""));
        assertNotNull(RaceManager.getRace(new ResourceLocation("test:gone")));

        // TestWorld.boot wrote the file under datapacks/test/data. Deleting it and reloading must
        // clear both the parsed race and its raw JSON.
        Files.delete(dir.resolve("datapacks/test/data/test/races/gone.json"));
        host.reloadDataPacks();

        assertNull(RaceManager.getRace(new ResourceLocation("test:gone")));
        assertTrue(RaceManager.getRawJsons().keySet().stream().noneMatch(id -> id.toString().equals("test:gone")));
    }

    @Test
    void serverKeybindAbilityIdsEqualTheClients() {
        Host host = TestWorld.boot(dir, "test/races/dasher.json",
                race("", "{\"type\": \"tribemod:keybind\", \"name\": \"dash\", \"slot_id\": 1}"));
        List<ResourceLocation> server = RaceManager.ALL_KEYBIND_ABILITIES.stream().map(Ability::getId).toList();
        assertEquals(List.of(new ResourceLocation("test:dash")), server);

        host.connect("Dasher");
        assertEquals(server, RaceManager.getRace(new ResourceLocation("test:dasher")).getKeybindSlots().values().stream()
                .map(Ability::getId).toList());
    }
}
