// Stand-in for Minecraft's Entity: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

import javax.annotation.Nullable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entity: id, UUID, position, rotation, motion, bounding box, level, flags and Forge's persistent data.
 * No physics: motion is only stored (projectiles move by it).
 */
public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public int f_19797_;                      // tickCount
    public boolean f_19864_;                  // hurtMarked
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_;          // yRotO, xRotO
    public float f_19787_, f_19867_;          // walkDist, walkDistO

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private AABB box = new AABB(0, 0, 0, 0, 0, 0);
    private boolean onGround, sprinting, swimming, invisible, shiftDown, removed;
    private Pose pose = Pose.STANDING;
    private final RandomSource random = RandomSource.m_216327_();
    @Nullable private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
        gatherCapabilities();
    }

    // ---- identity and level ----
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public String m_20149_() { return uuid.toString(); }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    /** Host: the level the entity now belongs to (Level.addFreshEntity sets it). */
    public void setLevel(Level level) { this.level = level; }
    public RandomSource m_217043_() { return random; }

    /** getName: the entity type's name, e.g. "Zombie" (players: their name). */
    public Component m_7755_() {
        ResourceLocation key = BuiltInRegistries.f_256780_.m_7981_(type);
        String path = key == null ? "entity" : key.m_135815_();
        return Component.m_237113_(Character.toUpperCase(path.charAt(0)) + path.substring(1).replace('_', ' '));
    }

    /** getScoreboardName: the string UUID (players: their name). */
    public String m_6302_() { return m_20149_(); }

    @Nullable
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }

    /** createCommandSourceStack: this entity as a command source (permission 0; players: their level). */
    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this, level, m_20194_(), permissionLevel(), m_7755_().getString());
    }

    protected int permissionLevel() { return 0; }

    /** sendSystemMessage: nothing on a plain entity. */
    public void m_213846_(Component message) {}

    // ---- position, rotation, motion ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public float m_20192_() { return eyeHeight(pose); }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos m_20097_() { return BlockPos.m_274561_(x, y - 0.2, z); }
    public AABB m_20191_() { return box; }
    public void m_20011_(AABB box) { this.box = box; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double x, double y, double z) { this.motion = new Vec3(x, y, z); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** getLookAngle: the unit view vector from the rotation. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }

    /** setPos: moves the entity and its bounding box. */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = width(pose) / 2, h = height(pose);
        this.box = new AABB(x - w, y, z - w, x + w, y + h, z + w);
    }

    /** moveTo: position and rotation, and the old values too. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
    }

    /** teleportTo: a move keeping the rotation. */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- size ----
    protected float width(Pose pose) { return type.m_20678_(); }
    protected float height(Pose pose) { return type.m_20679_(); }
    protected float eyeHeight(Pose pose) { return height(pose) * 0.85F; }

    /** refreshDimensions: the bounding box again from the pose. */
    public void m_6210_() { m_6034_(x, y, z); }

    // ---- flags ----
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_6047_() { return pose == Pose.CROUCHING; }
    public boolean m_20164_() { return shiftDown; }
    public void m_20260_(boolean shiftDown) { this.shiftDown = shiftDown; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6069_() { return swimming; }
    public void m_20282_(boolean swimming) { this.swimming = swimming; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public boolean m_20159_() { return false; }

    // ---- life ----
    /** hurt: a plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }

    /** discard: removes the entity from its level; its capabilities are invalidated (as Forge does). */
    public void m_146870_() {
        removed = true;
        invalidateCaps();
        level.removeEntity(this);
    }

    /** tick: keeps last tick's position, rotation and walk distance, counts the tick. */
    public void m_8119_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19867_ = f_19787_;
        f_19797_++;
    }

    /** Forge's getPersistentData: mod data, saved as "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- saving ----
    /** saveWithoutId: position, rotation, UUID, capabilities ("ForgeCaps"), "ForgeData", then the subclass data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeCaps", serializeCaps());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    /** load: reads what m_20240_ wrote. */
    public void m_20258_(CompoundTag tag) {
        m_7678_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        if (tag.m_128441_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    /** addAdditionalSaveData */
    protected void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData */
    protected void m_7378_(CompoundTag tag) {}

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", " + x + ", " + y + ", " + z + "]";
    }
}
