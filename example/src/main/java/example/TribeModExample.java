package example;

import com.pririnex.tribemod.capability.RaceCapabilityProvider;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import standin.ClientHost;
import standin.Host;

/**
 * Starts the mod in the stand-in host: a world, one player who picks the first race the selection
 * screen offers, 40 ticks, then what the player has on both sides.
 * Usage: TribeModExample [datapacks folder]
 */
public class TribeModExample {
    public static void main(String[] args) throws Exception {
        Path gameDir = Files.createTempDirectory("tribemod-run");
        Host host = Host.boot(gameDir, args.length > 0 ? Path.of(args[0]) : null);
        ServerPlayer player = host.connect("Steve");

        if (Minecraft.m_91087_().f_91080_ != null) {
            // Steps through the offered races with ">" until the first one comes round again.
            List<String> first = ClientHost.renderScreen().texts();
            List<String> shown = first;
            do {
                System.out.println("Offered: " + shown.get(shown.indexOf(tierText(shown)) - 1) + " (" + tierText(shown) + ")");
                if (!ClientHost.openScreenButtons().contains(">")) break;
                ClientHost.clickButton(">");
                shown = ClientHost.renderScreen().texts();
            } while (!shown.equals(first));
            ClientHost.clickButton("gui.done");
        } else {
            System.out.println("No race to choose.");
        }
        host.tick(40);

        print("Server", player);
        print("Client", host.client());
    }

    private static String tierText(List<String> texts) {
        return texts.stream().filter(t -> t.startsWith("Tier ")).findFirst().orElseThrow();
    }

    private static void print(String side, Player player) {
        player.getCapability(RaceCapabilityProvider.RACE_CAPABILITY).ifPresent(cap ->
                System.out.println(side + " layers: " + cap.getLayerMap()));
        player.m_21220_().forEach(effect -> System.out.println(side + " effect: " + effect));
    }
}
