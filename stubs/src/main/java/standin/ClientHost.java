// Stand-in host helper: the client half of the host (client world set-up, keys, screen input, render events).
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import java.util.List;

/**
 * Static actions on {@code Minecraft.m_91087_()}. Screen actions act on the open screen and throw
 * IllegalStateException when none is open. Mouse positions are in GUI pixels (427x240).
 */
public final class ClientHost {
    public static final int FULL_BRIGHT = 15728880;
    public static final MultiBufferSource BUFFERS = new MultiBufferSource() {};

    private ClientHost() {}

    /**
     * Makes the client copy of a server player: a ClientLevel for its dimension (kept if the current one has the
     * same dimension; the old local player is then removed from it) and a LocalPlayer with the same profile, UUID
     * and entity id, added to that level. Returns the new local player.
     */
    public static LocalPlayer setUpClient(Player serverPlayer) {
        Minecraft mc = Minecraft.m_91087_();
        Level level = serverPlayer.m_9236_();
        if (mc.f_91073_ == null || !mc.f_91073_.m_46472_().equals(level.m_46472_())) {
            mc.f_91073_ = new ClientLevel(level.m_46472_(), level.m_6042_());
            mc.f_91073_.setGameTime(level.m_46467_());
        } else if (mc.f_91074_ != null) {
            mc.f_91073_.removeEntity(mc.f_91074_);
        }
        LocalPlayer local = new LocalPlayer(mc.f_91073_, serverPlayer.m_36316_());
        local.m_20234_(serverPlayer.m_19879_());
        mc.f_91073_.m_7967_(local);
        mc.f_91074_ = local;
        return local;
    }

    /** Leaving the world: closes the screen and drops the local player, client level and hit result. */
    public static void clearClient() {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(null);
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.f_91077_ = null;
    }

    /** A press of the named key mapping: counts a click on it, then posts InputEvent.Key (press) on the Forge bus. */
    public static void pressKey(String mappingName) {
        KeyMapping key = KeyMapping.ALL.get(mappingName);
        if (key == null) throw new IllegalArgumentException("no key mapping " + mappingName);
        key.click();
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key.getKeyCode(), 0, 1, 0));
    }

    public static Screen screen() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null) throw new IllegalStateException("no screen open");
        return screen;
    }

    /** The labels of the open screen's buttons (empty when no screen is open). */
    public static List<String> openScreenButtons() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen == null) return List.of();
        return buttons(screen).stream().map(b -> b.getMessage().getString()).toList();
    }

    /** Left-clicks (press and release) the centre of the visible button with that label; throws if there is none. */
    public static void clickButton(String label) {
        Screen screen = screen();
        Button button = buttons(screen).stream()
                .filter(b -> b.visible && b.getMessage().getString().equals(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no button " + label + " on " + openScreenButtons()));
        click(button.x + button.width / 2.0, button.y + button.height / 2.0);
    }

    /** Left mouse press and release at a point of the open screen. */
    public static void click(double x, double y) {
        Screen screen = screen();
        screen.m_6375_(x, y, 0);
        if (Minecraft.m_91087_().f_91080_ == screen) screen.m_6348_(x, y, 0);
    }

    /** Left-button drag on the open screen: press at from, one move to to, release at to. */
    public static void drag(double fromX, double fromY, double toX, double toY) {
        Screen screen = screen();
        screen.m_6375_(fromX, fromY, 0);
        screen.m_7979_(toX, toY, 0, toX - fromX, toY - fromY);
        screen.m_6348_(toX, toY, 0);
    }

    public static boolean scroll(double mouseX, double mouseY, double delta) {
        return screen().m_6050_(mouseX, mouseY, delta);
    }

    /** Esc on the open screen (closes it if it allows); false when it stays open. */
    public static boolean pressEscape() {
        return screen().m_7933_(256, 0, 0);
    }

    /** Renders the open screen (mouse off-screen, partial tick 1) and returns what was drawn. */
    public static GuiGraphics renderScreen() {
        GuiGraphics g = new GuiGraphics();
        screen().m_88315_(g, -1, -1, 1.0F);
        return g;
    }

    /** A player model about to be drawn: posts RenderPlayerEvent.Pre and returns it (canceled = model not drawn). */
    public static RenderPlayerEvent.Pre renderPlayer(Player player) {
        RenderPlayerEvent.Pre event = new RenderPlayerEvent.Pre(player, 1.0F, new PoseStack(), BUFFERS, FULL_BRIGHT);
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    /** One rendered frame's tick events: RenderTickEvent START, then END. */
    public static void renderTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1.0F));
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 1.0F));
    }

    private static List<Button> buttons(Screen screen) {
        return screen.m_6702_().stream().filter(c -> c instanceof Button).map(c -> (Button) c).toList();
    }
}
