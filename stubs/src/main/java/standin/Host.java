// Stand-in host helper: the host's actions (boot, connect, tick, hurt, kill/respawn, items, save/load, logout, reload).
package standin;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import javax.annotation.Nullable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

/**
 * The host: one game (mod loaded, integrated server, client) and the actions done in it.
 * <pre>
 *   Host host = Host.boot(gameDir, datapacksFolderOrNull); // Loader.boot, server with 3 levels, data packs loaded
 *   ServerPlayer p = host.connect("Steve");                 // player in the overworld + its client copy; PlayerLoggedInEvent
 *   host.tick(20);                                          // server entities, client copy sync, ClientTickEvent
 *   host.giveItem(p, stack); host.useItem(p, InteractionHand.MAIN_HAND); host.eat(p, InteractionHand.MAIN_HAND);
 *   host.hurt(p, src, 4); host.kill(p); p = host.respawn(p); // Clone(new, old, true), PlayerRespawnEvent
 *   CompoundTag saved = host.logout(p); p = host.connect(saved);
 * </pre>
 * The client ({@code Minecraft.m_91087_()}) follows the player connected last.
 */
public final class Host {
    private static Host current;

    public final MinecraftServer server;
    @Nullable private final Path datapacksFolder;
    /** Where new and respawned players are placed (feet at the block's bottom centre). */
    public BlockPos spawnPos = new BlockPos(0, 64, 0);

    private Host(MinecraftServer server, @Nullable Path datapacksFolder) {
        this.server = server;
        this.datapacksFolder = datapacksFolder;
    }

    /** The host booted last (null before any boot). */
    public static Host current() { return current; }

    public static Host boot(Path gameDir) { return boot(gameDir, null); }

    /**
     * Loads the mod (Loader.boot; config under gameDir/config), builds the server with its three levels (current
     * server of ServerLifecycleHooks), then loads the data packs: the mod's own resources plus, if given, the world's
     * datapacks folder (each sub-folder holding data/ is a pack; a folder holding data/ itself is one pack).
     */
    public static Host boot(Path gameDir, @Nullable Path datapacksFolder) {
        standin.ClientHost.clearClient();
        Loader.boot(gameDir);
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        current = new Host(server, datapacksFolder);
        current.reloadDataPacks();
        return current;
    }

    public ServerLevel overworld() { return server.m_129783_(); }

    public List<Path> dataPackRoots() { return DataPacks.roots(datapacksFolder); }

    /** Reloads the data packs: tags, then AddReloadListenerEvent, then each added JSON listener, in order. */
    public void reloadDataPacks() {
        List<Path> roots = dataPackRoots();
        DataPacks.loadTags(roots);
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        ResourceManager manager = () -> roots;
        for (PreparableReloadListener listener : event.getListeners()) {
            if (listener instanceof SimpleJsonResourceReloadListener json) json.reload(manager);
        }
    }

    // ---- players ----
    /** A new player (offline-mode UUID from the name) at the spawn position of the overworld, joined (see join). */
    public ServerPlayer connect(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, overworld(), new GameProfile(id, name));
        player.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
        return join(player);
    }

    /** A saved player (from save or logout) joins again. */
    public ServerPlayer connect(CompoundTag saved) { return join(load(saved)); }

    /**
     * The player joins: into the player list and its level (EntityJoinLevelEvent), the client copy is made (a
     * LocalPlayer with the same id and UUID in a ClientLevel), then PlayerLoggedInEvent.
     */
    public ServerPlayer join(ServerPlayer player) {
        server.m_6846_().add(player);
        player.m_9236_().m_7967_(player);
        ClientHost.setUpClient(player);
        syncClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The client's copy of the player it follows (null when none). */
    @Nullable public LocalPlayer client() { return Minecraft.m_91087_().f_91074_; }

    /** PlayerLoggedOutEvent, then the player is saved (returned), leaves the list and its level; the client leaves if it followed it. */
    public CompoundTag logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = save(player);
        server.m_6846_().remove(player);
        player.m_146870_();
        if (follows(player)) ClientHost.clearClient();
        return saved;
    }

    /** The player's data: position, rotation, UUID, name, dimension, health, XP, food, "ForgeCaps", "ForgeData". */
    public CompoundTag save(ServerPlayer player) {
        CompoundTag tag = player.m_20240_(new CompoundTag());
        tag.m_128359_("Name", player.m_36316_().getName());
        tag.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
        return tag;
    }

    /** A new ServerPlayer from saved data, in its saved level (not joined: see join / connect(CompoundTag)). */
    public ServerPlayer load(CompoundTag tag) {
        ServerLevel level = tag.m_128441_("Dimension")
                ? server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension"))))
                : null;
        ServerPlayer player = new ServerPlayer(server, level != null ? level : overworld(),
                new GameProfile(tag.m_128342_("UUID"), tag.m_128461_("Name")));
        player.m_20258_(tag);
        return player;
    }

    /** Death by the generic damage source, without events that could prevent it: health 0. */
    public void kill(LivingEntity entity) { entity.m_6667_(damageSources().m_269264_()); }

    /**
     * Respawn (as PlayerList.respawn): the old player leaves the list and its level (capabilities invalidated); a new
     * ServerPlayer with the same profile and entity id gets the old "PlayerPersisted" data; PlayerEvent.Clone(new,
     * old, wasDeath); the new player joins the overworld at the spawn position; the client gets a new copy; then
     * PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer old) {
        boolean wasDeath = old.m_21224_();
        boolean followed = follows(old);
        server.m_6846_().remove(old);
        old.m_146870_();
        ServerPlayer player = new ServerPlayer(server, overworld(), old.m_36316_());
        player.m_20234_(old.m_19879_());
        player.permissionLevel = old.permissionLevel;
        if (old.getPersistentData().m_128441_("PlayerPersisted")) {
            player.getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        player.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
        overworld().m_7967_(player);
        server.m_6846_().add(player);
        if (followed) {
            ClientHost.setUpClient(player);
            syncClient();
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    // ---- damage ----
    public DamageSources damageSources() { return new DamageSources(server.m_206579_()); }

    public boolean hurt(LivingEntity entity, DamageSource source, float amount) { return entity.m_6469_(source, amount); }

    /** A melee hit by the attacker (player or mob attack damage source). */
    public boolean attack(LivingEntity attacker, LivingEntity victim, float amount) {
        DamageSource source = attacker instanceof Player p ? damageSources().m_269075_(p) : damageSources().m_269333_(attacker);
        return victim.m_6469_(source, amount);
    }

    // ---- items ----
    /** Puts the stack in the main hand (replacing what was there). */
    public ItemStack giveItem(LivingEntity entity, ItemStack stack) { return giveItem(entity, InteractionHand.MAIN_HAND, stack); }

    public ItemStack giveItem(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        entity.m_21008_(hand, stack);
        return stack;
    }

    /**
     * Right-click with the item in that hand (server side): PlayerInteractEvent.RightClickItem, then the item's use
     * (m_7203_); a different stack it returns goes into the hand. Null when the hand is empty or the event was canceled.
     */
    @Nullable
    public InteractionResultHolder<ItemStack> useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return null;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return null;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
        if (result.m_19095_() != stack) player.m_21008_(hand, result.m_19095_());
        return result;
    }

    /**
     * Eats the item in that hand: starts using it (LivingEntityUseItemEvent.Start), then ticks the whole game until
     * the use is over (Finish after the food is eaten). False if the use did not start.
     */
    public boolean eat(ServerPlayer player, InteractionHand hand) {
        player.m_6672_(hand);
        if (!player.m_6117_()) return false;
        for (int guard = 0; player.m_6117_() && guard < 10000; guard++) tick(1);
        return true;
    }

    // ---- world ----
    /** A new entity of that type at that position, added to the level (EntityJoinLevelEvent); null if not added. */
    @Nullable
    public <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T entity = type.m_20615_(level);
        if (entity == null) return null;
        entity.m_7678_(x, y, z, 0, 0);
        return level.m_7967_(entity) ? entity : null;
    }

    /** Game ticks: the server (every entity of every level), then the client copy's sync, then ClientTickEvent START and END. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            syncClient();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public void tick() { tick(1); }

    private boolean follows(ServerPlayer player) {
        LocalPlayer local = client();
        return local != null && local.m_20148_().equals(player.m_20148_());
    }

    /**
     * Brings the client copy in step with its server player, for what the game syncs: level (a new dimension gives
     * a new client level and copy), position, rotation, motion, pose and flags, tick count, health, food, XP,
     * effects, equipment. Not persistent data or capabilities.
     */
    public void syncClient() {
        LocalPlayer local = client();
        if (local == null) return;
        ServerPlayer sp = server.m_6846_().m_11259_(local.m_20148_());
        if (sp == null) return;
        Level clientLevel = local.m_9236_();
        if (!clientLevel.m_46472_().equals(sp.m_9236_().m_46472_())) local = ClientHost.setUpClient(sp);
        local.m_9236_().setGameTime(sp.m_9236_().m_46467_());
        local.m_6034_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_());
        local.f_19854_ = sp.f_19854_; local.f_19855_ = sp.f_19855_; local.f_19856_ = sp.f_19856_;
        local.m_146922_(sp.m_146908_()); local.m_146926_(sp.m_146909_());
        local.f_19859_ = sp.f_19859_; local.f_19860_ = sp.f_19860_;
        local.f_20883_ = sp.f_20883_; local.f_20884_ = sp.f_20884_; local.f_20885_ = sp.f_20885_; local.f_20886_ = sp.f_20886_;
        local.f_19787_ = sp.f_19787_; local.f_19867_ = sp.f_19867_;
        local.f_19797_ = sp.f_19797_;
        local.f_20916_ = sp.f_20916_; local.f_20919_ = sp.f_20919_;
        local.m_20256_(sp.m_20184_());
        local.m_6853_(sp.m_20096_());
        local.m_20124_(sp.m_20089_());
        local.m_20260_(sp.m_20164_());
        local.m_6858_(sp.m_20142_());
        local.m_20282_(sp.m_6069_());
        local.m_6842_(sp.m_20145_());
        local.setFallFlying(sp.m_21255_());
        local.m_6210_();
        local.setHealthRaw(sp.m_21223_());
        local.m_36324_().m_38705_(sp.m_36324_().m_38702_());
        local.m_36324_().m_38717_(sp.m_36324_().m_38722_());
        local.f_36078_ = sp.f_36078_; local.f_36080_ = sp.f_36080_; local.f_36079_ = sp.f_36079_;
        local.m_21219_();
        for (MobEffectInstance effect : sp.m_21220_()) local.m_7292_(new MobEffectInstance(effect));
        for (EquipmentSlot slot : EquipmentSlot.values()) local.m_8061_(slot, sp.m_6844_(slot).m_41777_());
    }
}
