package com.pririnex.tribemod;

import com.pririnex.tribemod.capability.IRaceContainer;
import com.pririnex.tribemod.capability.RaceCapabilityProvider;
import com.pririnex.tribemod.network.C2SSelectRacePacket;
import com.pririnex.tribemod.network.ModMessages;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.ClientHost;
import standin.Host;

/** Shared test set-up: a world with a test data pack, and players given races the way the game does. */
public final class TestWorld {
    public static final ResourceLocation ORIGINS = new ResourceLocation("tribemod", "origins");

    private TestWorld() {}

    /** Writes each (path under data/, content) pair into the pack dir/datapacks/test, then boots the host in dir. */
    public static Host boot(Path dir, String... pathContentPairs) {
        for (int i = 0; i < pathContentPairs.length; i += 2) write(dir, pathContentPairs[i], pathContentPairs[i + 1]);
        return Host.boot(dir, dir.resolve("datapacks"));
    }

    /** Writes one file of the test data pack, e.g. ("tribemod/races/elf.json", json). */
    public static void write(Path dir, String dataPath, String content) {
        try {
            Path file = dir.resolve("datapacks/test/data").resolve(dataPath);
            Files.createDirectories(file.getParent());
            Files.writeString(file, content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The names of the races the open selection screen offers, stepping with ">" until the first comes round. */
    public static List<String> offeredRaces() {
        List<String> names = new ArrayList<>();
        if (Minecraft.m_91087_().f_91080_ == null) return names;
        String first = shownRace();
        names.add(first);
        while (ClientHost.openScreenButtons().contains(">")) {
            ClientHost.clickButton(">");
            String shown = shownRace();
            if (shown.equals(first)) break;
            names.add(shown);
        }
        return names;
    }

    /** The name of the race the open screen shows: the text drawn just before its "Tier N". */
    public static String shownRace() {
        List<String> texts = ClientHost.renderScreen().texts();
        for (int i = 1; i < texts.size(); i++) if (texts.get(i).startsWith("Tier ")) return texts.get(i - 1);
        throw new IllegalStateException("no race shown: " + texts);
    }

    /** A new player who chose the race on the origins layer (the selection packet the screen sends), screen closed. */
    public static ServerPlayer playerWithRace(Host host, String name, String raceId) {
        ServerPlayer player = host.connect(name);
        Minecraft.m_91087_().m_91152_(null);
        ModMessages.sendToServer(new C2SSelectRacePacket(ORIGINS, new ResourceLocation(raceId)));
        return player;
    }

    public static IRaceContainer races(Entity entity) {
        return entity.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).map(c -> c).orElseThrow();
    }
}
