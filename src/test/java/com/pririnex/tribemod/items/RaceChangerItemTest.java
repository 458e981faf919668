/*
 * Tests the race changer item. Stacks are built with NBT options, used to open the race screen and
 * clicked through, then the test checks which races were offered, which race was stored and
 * whether the stack was used up. Select-race packets are also sent straight to the server, to show
 * it refuses any race its own screen would not have listed. The last test shows Escape closes the
 * changer screen but not the screen shown at first login.
 */
package com.pririnex.tribemod.items;

import static com.pririnex.tribemod.TestWorld.ORIGINS;
import static com.pririnex.tribemod.TestWorld.offeredRaces;
import static com.pririnex.tribemod.TestWorld.races;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;
import com.pririnex.tribemod.network.C2SSelectRacePacket;
import com.pririnex.tribemod.network.ModMessages;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ClientHost;
import standin.Host;

class RaceChangerItemTest {
    @TempDir
    Path dir;

    /**
     * Parses the SNBT into a tag on a fresh changer stack. Malformed SNBT makes the parser throw,
     * which is why this method and its callers declare Exception. Race names in AllowedRaces are
     * written without a namespace, and "{}" sets no limits.
     */
    private static ItemStack changer(String snbt) throws Exception {
        ItemStack stack = new ItemStack(ModItems.RACE_CHANGER.get());
        stack.m_41751_(TagParser.m_129359_(snbt));
        return stack;
    }

    @Test
    void changerOffersOnlyAllowedRacesAndIsUsedUpOnlyWhenTheRaceChanges() throws Exception {
        Host host = TestWorld.boot(dir, "tribemod/races/dragon.json",
                "{\"name\": \"Dragon\", \"tier\": 2, \"targets\": [\"player\"]}");
        ServerPlayer player = TestWorld.playerWithRace(host, "ChangerAda", "tribemod:human");
        // AllowedRaces lists demon and dragon, but MaxTier 1 is below the dragon's tier of 2. Only
        // Demon is left to offer.
        ItemStack first = host.giveItem(player, changer("{MaxTier:1,AllowedRaces:[\"demon\",\"dragon\"]}"));

        host.useItem(player, InteractionHand.MAIN_HAND);
        assertEquals(List.of("Demon"), offeredRaces());
        ClientHost.clickButton("gui.done");

        assertEquals(new ResourceLocation("tribemod:demon"), races(player).getRace(ORIGINS));
        // The race changed from human to demon, so the single changer was used up.
        assertTrue(first.m_41619_());

        // This changer allows only demon, which the player already has. Clicking done keeps the
        // race, and the checks below expect the same stack with a count still at 1.
        ItemStack second = host.giveItem(player, changer("{AllowedRaces:[\"demon\"]}"));
        host.useItem(player, InteractionHand.MAIN_HAND);
        ClientHost.clickButton("gui.done");
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(second, player.m_21205_());
    }

    /** The server takes only a race its own screen would offer: above the start screen's tier, without a changer, above its tier, unknown. */
    @Test
    void serverRefusesARaceItsScreenDidNotOffer() throws Exception {
        Host host = TestWorld.boot(dir, "tribemod/races/dragon.json",
                "{\"name\": \"Dragon\", \"tier\": 2, \"targets\": [\"player\"]}");
        // With no changer, picking dragon fails at the start screen, because tier 2 is above that
        // screen's limit. That player is left with no race on the layer.
        assertNull(races(TestWorld.playerWithRace(host, "ChangerCy", "tribemod:dragon")).getRace(ORIGINS));
        ServerPlayer player = TestWorld.playerWithRace(host, "ChangerDi", "tribemod:human");

        // ChangerDi holds no changer yet, so this demon request is refused.
        ModMessages.sendToServer(new C2SSelectRacePacket(ORIGINS, new ResourceLocation("tribemod:demon")));
        host.giveItem(player, changer("{MaxTier:1}"));
        // The changer now held has MaxTier 1, so dragon at tier 2 is refused. The next request
        // names a race that does not exist.
        ModMessages.sendToServer(new C2SSelectRacePacket(ORIGINS, new ResourceLocation("tribemod:dragon")));
        ModMessages.sendToServer(new C2SSelectRacePacket(ORIGINS, new ResourceLocation("tribemod:nope")));

        // All three requests were refused, so the race stays human and the changer is not used up.
        assertEquals(new ResourceLocation("tribemod:human"), races(player).getRace(ORIGINS));
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void escClosesTheChangerScreenButNotTheFirstLoginScreen() throws Exception {
        Host host = Host.boot(dir);
        ServerPlayer player = host.connect("ChangerBo");
        // Escape reports false on the first-login screen, and the screen stays open.
        assertFalse(ClientHost.pressEscape());
        assertNotNull(Minecraft.m_91087_().f_91080_);
        ClientHost.clickButton("gui.done");
        ResourceLocation chosen = races(player).getRace(ORIGINS);

        host.giveItem(player, changer("{}"));
        host.useItem(player, InteractionHand.MAIN_HAND);
        // A changer with "{}" offers both default races. Escape reports true and closes it, and
        // neither the race nor the stack changes.
        assertEquals(2, offeredRaces().size());
        assertTrue(ClientHost.pressEscape());
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(chosen, races(player).getRace(ORIGINS));
        assertEquals(1, player.m_21205_().m_41613_());
    }
}
