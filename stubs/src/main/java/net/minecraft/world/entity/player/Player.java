// Stand-in for Minecraft's Player: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.VanillaEntities;

import java.util.ArrayList;
import java.util.List;

/** A player: game profile (UUID = profile id), food data, experience, and the system messages it was sent. */
public abstract class Player extends LivingEntity {
    public int f_36078_;     // experienceLevel
    public float f_36080_;   // experienceProgress, 0-1 within the level
    public int f_36079_;     // totalExperience

    /** Host: every system message sent to this player, in order. */
    public final List<Component> systemMessages = new ArrayList<>();

    private final GameProfile gameProfile;
    private final FoodData foodData = new FoodData();

    protected Player(Level level, GameProfile profile) {
        super(VanillaEntities.PLAYER, level);
        this.gameProfile = profile;
        m_20084_(profile.getId());
    }

    public GameProfile m_36316_() { return gameProfile; }
    public FoodData m_36324_() { return foodData; }

    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); }
    @Override public String m_6302_() { return gameProfile.getName(); }

    @Override public void m_213846_(Component message) { systemMessages.add(message); }

    /** getXpNeededForNextLevel: 7 + 2L below level 15, 37 + 5(L-15) below 30, then 112 + 9(L-30). */
    public int m_36323_() {
        if (f_36078_ >= 30) return 112 + (f_36078_ - 30) * 9;
        if (f_36078_ >= 15) return 37 + (f_36078_ - 15) * 5;
        return 7 + f_36078_ * 2;
    }

    /** giveExperiencePoints: adds (or, negative, removes) points, moving the level up or down as needed. */
    public void m_6756_(int points) {
        f_36080_ += (float) points / m_36323_();
        f_36079_ = (int) Math.max(0, Math.min(Integer.MAX_VALUE, (long) f_36079_ + points));
        while (f_36080_ < 0) {
            float pointsBelow = f_36080_ * m_36323_();
            if (f_36078_ > 0) {
                m_6749_(-1);
                f_36080_ = 1 + pointsBelow / m_36323_();
            } else {
                m_6749_(-1);
                f_36080_ = 0;
            }
        }
        while (f_36080_ >= 1) {
            float pointsOver = (f_36080_ - 1) * m_36323_();
            m_6749_(1);
            f_36080_ = pointsOver / m_36323_();
        }
    }

    /** giveExperienceLevels: below 0 resets everything to 0. */
    public void m_6749_(int levels) {
        f_36078_ += levels;
        if (f_36078_ < 0) {
            f_36078_ = 0;
            f_36080_ = 0;
            f_36079_ = 0;
        }
    }

    /** eat: fills the food data, then the living part (effects, stack shrinks). */
    @Override
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.m_41720_().getFoodProperties(stack, this);
        if (food != null) foodData.m_38707_(food.m_38744_(), food.m_38745_());
        return super.m_5584_(level, stack);
    }

    /** tick: TickEvent.PlayerTickEvent START, the living tick, the food data (server side), then END. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        if (!m_9236_().f_46443_) foodData.m_38710_(this);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override protected float width(Pose pose) { return 0.6F; }
    @Override protected float height(Pose pose) { return pose == Pose.CROUCHING ? 1.5F : pose == Pose.SWIMMING || pose == Pose.FALL_FLYING ? 0.6F : 1.8F; }
    @Override protected float eyeHeight(Pose pose) { return pose == Pose.CROUCHING ? 1.27F : pose == Pose.SWIMMING || pose == Pose.FALL_FLYING ? 0.4F : 1.62F; }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("XpTotal", f_36079_);
        foodData.m_38719_(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36078_ = tag.m_128451_("XpLevel");
        f_36080_ = tag.m_128457_("XpP");
        f_36079_ = tag.m_128451_("XpTotal");
        foodData.m_38715_(tag);
    }
}
