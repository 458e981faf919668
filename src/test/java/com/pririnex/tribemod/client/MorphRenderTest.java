/*
 * Tests the client side of a race's morph. With a morph entity type set, drawing the player is
 * cancelled and a living entity of that type is drawn in its place through the dispatcher, whose
 * rendered list records each draw. The cached morph takes the player's position, facing, held item
 * and walk animation, and it is reused across frames. The morph is dropped once the player leaves
 * the client level. A morph id that is not a living entity type leaves the player drawn as usual.
 */
package com.pririnex.tribemod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pririnex.tribemod.TestWorld;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.Rendered;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import standin.ClientHost;
import standin.Host;
import standin.Vanilla;
import standin.VanillaEntities;

class MorphRenderTest {
    @TempDir
    Path dir;

    /**
     * Boots with a Beast race using the given morph id, gives that race to a new player and runs
     * one tick. It then clears the recorded draws so each test counts only its own.
     */
    private LocalPlayer playerMorphedInto(String morph, String name) {
        Host host = TestWorld.boot(dir, "tribemod/races/beast.json",
                "{\"name\": \"Beast\", \"morph\": \"" + morph + "\", \"targets\": [\"player\"]}");
        TestWorld.playerWithRace(host, name, "tribemod:beast");
        host.tick(1);
        Minecraft.m_91087_().m_91290_().rendered.clear();
        return host.client();
    }

    @Test
    void zombieMorphIsDrawnInsteadOfThePlayerInItsStateAndReusedNextFrameItsLegsSwingingOncePerTick() {
        LocalPlayer player = playerMorphedInto("minecraft:zombie", "MorphZombie");
        // Position, yaw, held bread and a walk animation set on the player must all show up on the
        // morph.
        player.m_6034_(3, 70, -5);
        player.m_146922_(90F);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Vanilla.BREAD));
        player.f_267362_.m_267566_(1F, 1F);
        List<Rendered> rendered = Minecraft.m_91087_().m_91290_().rendered;

        assertTrue(ClientHost.renderPlayer(player).isCanceled());
        LivingEntity morph = (LivingEntity) rendered.get(0).entity();
        // Two render ticks with no client tick must leave the morph's animation value at 0, so the
        // legs advance per game tick and not per frame.
        ClientHost.renderTick();
        ClientHost.renderTick();
        assertEquals(0F, morph.f_267362_.m_267731_());
        // One client tick start moves that value to the 0.16 checked at the end.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(ClientHost.renderPlayer(player).isCanceled());

        // Two frames drew the same morph instance, which shows it is cached between frames.
        assertEquals(2, rendered.size());
        assertSame(morph, rendered.get(1).entity());
        assertSame(VanillaEntities.ZOMBIE, morph.m_6095_());
        // The first draw was made with the player's yaw of 90.
        assertEquals(90F, rendered.get(0).yRot());
        assertEquals(List.of(3.0, 70.0, -5.0), List.of(morph.m_20185_(), morph.m_20186_(), morph.m_20189_()));
        assertSame(Vanilla.BREAD, morph.m_21205_().m_41720_());
        assertEquals(0.16F, morph.f_267362_.m_267731_(), 1e-6F);
    }

    /** As on a server where the player goes out of sight: its cached morph goes with it. */
    @Test
    void playerLeavingTheClientLevelDropsItsMorph() {
        LocalPlayer player = playerMorphedInto("minecraft:zombie", "MorphGone");
        List<Rendered> rendered = Minecraft.m_91087_().m_91290_().rendered;
        ClientHost.renderPlayer(player);
        // Removing the player from the client level must discard its cached morph, so the second
        // frame draws a new entity.
        Minecraft.m_91087_().f_91073_.removeEntity(player);
        ClientHost.renderPlayer(player);

        assertNotSame(rendered.get(0).entity(), rendered.get(1).entity());
    }

    @ParameterizedTest
    @ValueSource(strings = {"minecraft:no_such_mob", "minecraft:arrow"})
    void morphThatIsNoLivingEntityTypeLeavesThePlayerDrawn(String morph) {
        // substring(10) cuts the 10-character minecraft: prefix, giving names such as
        // Unmorphed_arrow.
        LocalPlayer player = playerMorphedInto(morph, "Unmorphed_" + morph.substring(10));

        assertFalse(ClientHost.renderPlayer(player).isCanceled());
        // Neither the unknown id nor the non-living arrow produces any draw.
        assertTrue(Minecraft.m_91087_().m_91290_().rendered.isEmpty());
    }
}
